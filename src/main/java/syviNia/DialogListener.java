/*
 * Callback for objects that want to hear when a dialog carried by a DialogEvent is closing.
 */
package syviNia;

import java.util.EventListener;

public interface DialogListener extends EventListener {

    public void dialogClosing(DialogEvent event);

}
