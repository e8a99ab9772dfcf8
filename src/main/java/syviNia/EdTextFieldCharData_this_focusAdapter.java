/*
 * Focus listener that passes focus-lost events to EdTextFieldCharData.this_focusLost and ignores
 * focus-gained events.
 */
package syviNia;

import java.awt.event.FocusEvent;

class EdTextFieldCharData_this_focusAdapter extends java.awt.event.FocusAdapter
{
  EdTextFieldCharData adaptee;

  EdTextFieldCharData_this_focusAdapter(EdTextFieldCharData adaptee)
   {
    this.adaptee = adaptee;
   }

   public void focusLost(FocusEvent e)
   {
     adaptee.this_focusLost(e);
   }
}
