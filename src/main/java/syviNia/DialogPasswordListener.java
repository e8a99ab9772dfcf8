package syviNia;

import java.util.EventListener;

/**
 * Listener for password dialog box, used to ensure message is returned from dialog to correct
 * panel.
 */
public interface DialogPasswordListener extends EventListener {
    /**
     * Called when the password dialog is confirmed with OK.
     */
    public void dialogPasswordOK();
}
