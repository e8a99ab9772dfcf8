package syviNia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards checkbox mouse presses to Applet1.checkbox_mousePressed, which switches full control.
 */
class Applet1_checkbox_mouseAdapter extends MouseAdapter {
  Applet1 adaptee;

  Applet1_checkbox_mouseAdapter(Applet1 adaptee) {
    this.adaptee = adaptee;
  }
  public void mousePressed(MouseEvent e) {
    adaptee.checkbox_mousePressed(e);
  }
}
