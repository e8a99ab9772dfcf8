/*
 * Passes each action event it receives to the held DlgSCPI's btnSend_actionPerformed method.
 */
package syviNia;

import java.awt.event.ActionEvent;

class DlgSCPI_btnSend_actionAdapter implements java.awt.event.ActionListener
{
  DlgSCPI adaptee;

  DlgSCPI_btnSend_actionAdapter(DlgSCPI adaptee)
   {
    this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
     adaptee.btnSend_actionPerformed(e);
   }
}
