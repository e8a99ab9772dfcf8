/*
 * Action listener that hands every action event it receives to DlgSCPI.btnSYSTERR_actionPerformed,
 * doing nothing else.
 */
package syviNia;

import java.awt.event.ActionEvent;

class DlgSCPI_btnSYSTERR_actionAdapter implements java.awt.event.ActionListener
{
  DlgSCPI adaptee;

  DlgSCPI_btnSYSTERR_actionAdapter(DlgSCPI adaptee)
   {
    this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
     adaptee.btnSYSTERR_actionPerformed(e);
   }
}
