/*
 * Forwards the OK button's action events to btnOk_actionPerformed on the dialog passed at
 * construction.
 */
package syviNia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgBaseClass_btnOk_actionAdapter implements ActionListener {
  DlgBaseClass adaptee;
  
  DlgBaseClass_btnOk_actionAdapter(DlgBaseClass adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnOk_actionPerformed(e);
  }
}
