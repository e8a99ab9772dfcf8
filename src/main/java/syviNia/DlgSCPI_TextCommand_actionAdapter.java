/*
 * Passes Enter in the SCPI command field to DlgSCPI.TextCommand_actionPerformed, which sends or
 * queries depending on '?'.
 */
package syviNia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgSCPI_TextCommand_actionAdapter
    implements ActionListener {
  DlgSCPI adaptee;

  DlgSCPI_TextCommand_actionAdapter(DlgSCPI adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.TextCommand_actionPerformed(e);
  }
}
