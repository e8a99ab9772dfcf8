/*
 * Action listener forwarding each action event to its EdTextField's this_actionPerformed, so a
 * subclass override receives it.
 */
package syviNia;

import java.awt.event.ActionEvent;

class EdTextField_this_actionAdapter implements java.awt.event.ActionListener
{
  EdTextField adaptee;

  EdTextField_this_actionAdapter(EdTextField adaptee)
   {
    this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
     adaptee.this_actionPerformed(e);
   }
}
