/*
 * Forwards key-pressed events to EdTextFieldCharData.this_keyPressed, which may consume them;
 * other key events are ignored.
 */
package syviNia;

import java.awt.event.KeyEvent;

class EdTextFieldCharData_this_keyAdapter extends java.awt.event.KeyAdapter
{
  EdTextFieldCharData adaptee;

  EdTextFieldCharData_this_keyAdapter(EdTextFieldCharData adaptee)
   {
    this.adaptee = adaptee;
   }
   public void keyPressed(KeyEvent e)
     {
       adaptee.this_keyPressed(e);
     }
}
