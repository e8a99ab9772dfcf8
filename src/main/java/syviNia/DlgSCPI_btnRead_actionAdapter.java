/*
 * Passes each action event it receives to the held DlgSCPI's btnRead_actionPerformed method.
 */
package syviNia;

import java.awt.event.ActionEvent;

class DlgSCPI_btnRead_actionAdapter implements java.awt.event.ActionListener
{
  DlgSCPI adaptee;

  DlgSCPI_btnRead_actionAdapter(DlgSCPI adaptee)
   {
    this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
     adaptee.btnRead_actionPerformed(e);
   }
}
