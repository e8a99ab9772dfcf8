/*
 * Key listener forwarding each key-typed event to EdTextField.this_keyTyped; other key events are
 * ignored.
 */
package syviNia;

import java.awt.event.KeyEvent;

class EdTextField_this_keyAdapter extends java.awt.event.KeyAdapter
{
  EdTextField adaptee;

  EdTextField_this_keyAdapter(EdTextField adaptee)
   {
    this.adaptee = adaptee;
   }
   public void keyTyped(KeyEvent e)
     {
       adaptee.this_keyTyped(e);
     }
}
