/*
 * Forwards action events from the Cause Error button to btnCauseError_actionPerformed on the
 * applet given to its constructor.
 */
package syviNia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Applet1_btnCauseError_actionAdapter implements ActionListener {
  Applet1 adaptee;

  Applet1_btnCauseError_actionAdapter(Applet1 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnCauseError_actionPerformed(e);
  }
}
