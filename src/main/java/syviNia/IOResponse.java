/*
 * Public fields for a response string, an error count and messages, and an optional related
 * component.
 */
package syviNia;

import java.awt.Component;

// ===========================================================================
public class IOResponse {

  public String str = "";
  public int errCount = 0;
  public String errMsgs[];
  public Component component;

  public IOResponse (Component component) {
    this.component = component;
  }

  public IOResponse () {
  }
}
