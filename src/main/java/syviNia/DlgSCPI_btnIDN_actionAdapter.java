/*
 * Passes each action event it receives straight to DlgSCPI.btnIDN_actionPerformed on the held
 * dialog.
 */
package syviNia;

import java.awt.event.ActionEvent;

class DlgSCPI_btnIDN_actionAdapter implements java.awt.event.ActionListener
{
  DlgSCPI adaptee;

  DlgSCPI_btnIDN_actionAdapter(DlgSCPI adaptee)
   {
    this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
     adaptee.btnIDN_actionPerformed(e);
   }
}
