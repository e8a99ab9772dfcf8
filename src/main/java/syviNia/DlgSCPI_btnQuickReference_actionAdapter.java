package syviNia;

import java.awt.event.ActionEvent;

/**
 * Action listener holding a DlgSCPI and passing every action event it receives to
 * btnQuickReference_actionPerformed unchanged.
 */
class DlgSCPI_btnQuickReference_actionAdapter implements java.awt.event.ActionListener
{
  DlgSCPI adaptee;

  DlgSCPI_btnQuickReference_actionAdapter(DlgSCPI adaptee)
   {
    this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
     adaptee.btnQuickReference_actionPerformed(e);
   }
}
