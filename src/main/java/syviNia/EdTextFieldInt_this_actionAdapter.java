/*
 * Forwards each action event, as fired by Enter in the field, to
 * EdTextFieldInt.this_actionPerformed.
 */
package syviNia;

import java.awt.event.ActionEvent;

class EdTextFieldInt_this_actionAdapter implements java.awt.event.ActionListener
{
  EdTextFieldInt adaptee;

  EdTextFieldInt_this_actionAdapter(EdTextFieldInt adaptee)
   {
    this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
     adaptee.this_actionPerformed(e);
   }
}
