/*
 * Forwards the Close/Cancel button's action events to btnCancel_actionPerformed on the dialog
 * passed at construction.
 */
package syviNia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgBaseClass_btnCancel_actionAdapter implements ActionListener {
  DlgBaseClass adaptee;
  
  DlgBaseClass_btnCancel_actionAdapter(DlgBaseClass adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnCancel_actionPerformed(e);
  }
}
