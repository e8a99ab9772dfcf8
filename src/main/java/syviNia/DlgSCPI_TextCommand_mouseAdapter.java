/*
 * Holds the dialog but overrides no MouseAdapter method, so mouse events do nothing.
 */
package syviNia;

import java.awt.event.MouseAdapter;

class DlgSCPI_TextCommand_mouseAdapter
    extends MouseAdapter {
  DlgSCPI adaptee;

  DlgSCPI_TextCommand_mouseAdapter(DlgSCPI adaptee) {
    this.adaptee = adaptee;
  }
}
