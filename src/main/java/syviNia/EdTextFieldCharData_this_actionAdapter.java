/*
 * Forwards each action event, as fired by Enter in the field, to
 * EdTextFieldCharData.this_actionPerformed for validation.
 */
package syviNia;

import java.awt.event.ActionEvent;

class EdTextFieldCharData_this_actionAdapter implements java.awt.event.ActionListener
{
  EdTextFieldCharData adaptee;

  EdTextFieldCharData_this_actionAdapter(EdTextFieldCharData adaptee)
   {
    this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
     adaptee.this_actionPerformed(e);
   }
}
