/*
 * Forwards the Apply button's action events to btnApply_actionPerformed on the dialog passed at
 * construction.
 */
package syviNia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgBaseClass_btnApply_actionAdapter implements ActionListener {
  DlgBaseClass adaptee;
  
  DlgBaseClass_btnApply_actionAdapter(DlgBaseClass adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnApply_actionPerformed(e);
  }
}
