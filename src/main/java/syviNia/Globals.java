/*
 * Shared state handed between parts of the program: the applet, three error dialogs, the scope
 * panel, the SCPI dialog, the Comm object, the top-level frame, a connection id, and a debug
 * switch that debugPrint checks before printing.
 */
package syviNia;

import java.awt.Frame;

public class Globals
{
  Applet1 mainApplet;
  DlgERROR errWindow;
  DlgERROR miscErrWindow;
  DlgERROR commErrWindow;
  ScopePanel scopePnl;
  DlgSCPI dialogSCPI;
  Comm IO;
  Frame topLevelFrame;
  public boolean debug = false;
  String myConnectionId;

  public Globals()
   {
    try
     { jbInit(); }
    catch(Exception e) { }
   }

  //  -----------------------------------------------------------------------------
  private void jbInit() throws Exception
   {
   }

  //  -----------------------------------------------------------------------------
  int getStatusInt(String in)
   {
    int res = 0;
    try
     {
      // E.g. "SRQ+12" gives 12; any failure, null input included, returns 0.
      int i = in.indexOf('+');
      if (i >= 0)
       { res = (Integer.valueOf(in.substring(i+1))).intValue(); }
      else
       { res = (Integer.valueOf(in)).intValue(); }
     }
    catch(Exception e)
     {
     }
    return res;
   }

  public void debugPrint(String s)
  {
    if (debug == true)
    { System.out.println(s); }
  }
}
