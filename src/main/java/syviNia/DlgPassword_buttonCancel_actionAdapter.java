/*
 * Forwards the Cancel button's action events to buttonCancel_actionPerformed on the DlgPassword
 * passed at construction.
 */
package syviNia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgPassword_buttonCancel_actionAdapter
  implements ActionListener {
  DlgPassword adaptee;

  DlgPassword_buttonCancel_actionAdapter(DlgPassword adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.buttonCancel_actionPerformed(e);
  }
}
