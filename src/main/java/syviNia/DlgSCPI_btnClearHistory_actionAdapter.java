/*
 * Routes the Clear Window button to DlgSCPI, which empties the response text area and leaves the
 * history list.
 */
package syviNia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgSCPI_btnClearHistory_actionAdapter
    implements ActionListener {
  DlgSCPI adaptee;

  DlgSCPI_btnClearHistory_actionAdapter(DlgSCPI adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnClearHistory_actionPerformed(e);
  }
}
