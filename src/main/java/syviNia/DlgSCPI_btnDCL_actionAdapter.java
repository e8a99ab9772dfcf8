/*
 * Routes Device Clear clicks to DlgSCPI.btnDCL_actionPerformed, which acts only once the control
 * connection has opened.
 */
package syviNia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgSCPI_btnDCL_actionAdapter
    implements ActionListener {
  DlgSCPI adaptee;

  DlgSCPI_btnDCL_actionAdapter(DlgSCPI adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnDCL_actionPerformed(e);
  }
}
