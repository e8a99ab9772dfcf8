/*
 * Forwards the OK button's action events to buttonOK_actionPerformed on the DlgPassword passed at
 * construction.
 */
package syviNia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgPassword_buttonOK_actionAdapter implements ActionListener {
  DlgPassword adaptee;

  DlgPassword_buttonOK_actionAdapter(DlgPassword adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.buttonOK_actionPerformed(e);
  }
}
