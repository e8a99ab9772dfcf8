/*
 * A fixed 300 by 125 AWT panel with no layout manager, holding one inner panel of the same size.
 * Globals arrive through setGlobals after construction, setActive records a flag, and updateSelf
 * is a synchronized method with an empty body.
 */
package syviNia;

import java.awt.Panel;

public class ScopePanel extends Panel
{
  Panel mainPanel = new Panel();
  int reading;
  Globals globals;
  IOResponse resp = new IOResponse(this);
  boolean active = false;

  public ScopePanel(boolean visible)
   {
    try
     { jbInit(); }
    catch(Exception e) { }
   }

  // -------------------------------------------------------------------------
  private void jbInit() throws Exception
   {
    // With a null layout, components keep the sizes set here rather than being laid out.
    setLayout(null);
    setSize(300,125);
    mainPanel.setSize(300,125);
    mainPanel.setLayout(null);
    this.add(mainPanel, null);
  }

  public void setGlobals(Globals g)
   {
    globals = g;
   }

  // ---------------------------------------------------------------------------
  public synchronized void updateSelf()
   {

   }

  // ---------------------------------------------------------------------------
  public void setActive(boolean value)
   {
    active = value;
   }

// ###########################################################################
}
