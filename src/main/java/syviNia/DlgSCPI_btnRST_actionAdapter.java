/*
 * Passes each action event it receives to the held DlgSCPI's btnRST_actionPerformed method.
 */
package syviNia;

import java.awt.event.ActionEvent;

class DlgSCPI_btnRST_actionAdapter implements java.awt.event.ActionListener
{
  DlgSCPI adaptee;

  DlgSCPI_btnRST_actionAdapter(DlgSCPI adaptee)
   {
    this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
     adaptee.btnRST_actionPerformed(e);
   }
}
