/*
 * Action listener that hands every action event it receives to
 * DlgSCPI.btnSendRead_actionPerformed, doing nothing else.
 */
package syviNia;

import java.awt.event.ActionEvent;

class DlgSCPI_btnSendRead_actionAdapter implements java.awt.event.ActionListener
{
  DlgSCPI adaptee;

  DlgSCPI_btnSendRead_actionAdapter(DlgSCPI adaptee)
   {
    this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
     adaptee.btnSendRead_actionPerformed(e);
   }
}
