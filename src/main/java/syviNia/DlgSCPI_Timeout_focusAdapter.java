/*
 * Applies the timeout entry when its field loses focus, through DlgSCPI.Timeout_focusLost, which
 * returns focus to the command field.
 */
package syviNia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DlgSCPI_Timeout_focusAdapter
    extends FocusAdapter {
  DlgSCPI adaptee;

  DlgSCPI_Timeout_focusAdapter(DlgSCPI adaptee) {
    this.adaptee = adaptee;
  }

  public void focusLost(FocusEvent e) {
    adaptee.Timeout_focusLost(e);
  }
}
