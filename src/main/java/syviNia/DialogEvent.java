package syviNia;

import java.awt.Dialog;
import java.util.EventObject;

/**
 * Class containing the event object used in conjunction with dialogs.
 */
public class DialogEvent extends EventObject {
    private Dialog m_dlg;
    /**
     * Create instance of event.
     */
    public DialogEvent(Object source) {
        super(source);
        m_dlg = (Dialog)source;
    }
    /**
     * Return associated dialog.
     */
    public Dialog getDialog() {
        return(m_dlg);
    }
}
