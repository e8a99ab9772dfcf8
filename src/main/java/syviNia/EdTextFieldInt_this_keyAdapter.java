/*
 * Forwards key-pressed events to EdTextFieldInt.this_keyPressed, which may consume them; other key
 * events are ignored.
 */
package syviNia;

import java.awt.event.KeyEvent;

class EdTextFieldInt_this_keyAdapter extends java.awt.event.KeyAdapter
{
  EdTextFieldInt adaptee;

  EdTextFieldInt_this_keyAdapter(EdTextFieldInt adaptee)
   {
    this.adaptee = adaptee;
   }
   public void keyPressed(KeyEvent e)
     {
       adaptee.this_keyPressed(e);
     }
}
