/*
 * Forwards action events from the SCPI Commands button to btnSCPI1_actionPerformed on the applet
 * given to its constructor.
 */
package syviNia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Applet1_btnSCPI1_actionAdapter implements ActionListener
{
    Applet1 adaptee;

    Applet1_btnSCPI1_actionAdapter (Applet1 adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnSCPI1_actionPerformed (e);
    }
}
