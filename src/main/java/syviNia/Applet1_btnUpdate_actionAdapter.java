/*
 * Forwards action events from the Update button to btnUpdate_actionPerformed on the applet given
 * to its constructor.
 */
package syviNia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Applet1_btnUpdate_actionAdapter implements ActionListener {
  Applet1 adaptee;

  Applet1_btnUpdate_actionAdapter(Applet1 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnUpdate_actionPerformed(e);
  }
}
