/*
 * Callbacks edit fields make: beginEdit when text is edited, sendFocusToApply on Enter.
 */
package syviNia;

import java.util.EventListener;

// ===========================================================================
public interface EditorListener extends EventListener
{
  public abstract void beginEdit();
  public abstract void sendFocusToApply();
}
