/*
 * Passes Enter in the timeout field to DlgSCPI.Timeout_actionPerformed, which clamps the value and
 * applies the read timeout.
 */
package syviNia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgSCPI_Timeout_actionAdapter
    implements ActionListener {
  DlgSCPI adaptee;

  DlgSCPI_Timeout_actionAdapter(DlgSCPI adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.Timeout_actionPerformed(e);
  }
}
