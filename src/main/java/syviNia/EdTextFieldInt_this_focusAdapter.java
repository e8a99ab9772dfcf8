/*
 * Focus listener passing focus-lost events to EdTextFieldInt.this_focusLost and ignoring
 * focus-gained events.
 */
package syviNia;

import java.awt.event.FocusEvent;

class EdTextFieldInt_this_focusAdapter extends java.awt.event.FocusAdapter
{
  EdTextFieldInt adaptee;

  EdTextFieldInt_this_focusAdapter(EdTextFieldInt adaptee)
   {
    this.adaptee = adaptee;
   }

   public void focusLost(FocusEvent e)
   {
     adaptee.this_focusLost(e);
   }
}
