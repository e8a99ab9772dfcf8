/*
 * Background thread owning a text control connection to an instrument at addr. openSocket connects
 * and sets a read timeout; run then loops forever, idling in 2 s sleeps while no socket is open
 * and otherwise reading lines: a line containing "SRQ" passes its status number to
 * dialogSCPI.handleSRQ, one containing "DCL" sets deviceClearFlag. doDCL sends "DCL" from the
 * caller's thread and waits for that flag, so it relies on run executing in its own thread.
 * Closing is requested through a flag that run acts on at its next pass.
 */
package syviNia;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

public class ManageScpiCtrl extends Thread
 {
  Globals globals;
  Socket ctrlSocket;
  /**
   * Written by openSocket and closeSocket and read by the loop and doDCL from other threads, hence
   * volatile.
   */
  volatile boolean ctrlSocketOpened = false;
  int timeoutValue;
  BufferedReader ctrlIn;
  PrintWriter ctrlOut;
  String addr;
  int ctrlPort;
  IOResponse resp = new IOResponse();

  int gcTime = 0;
  boolean running = false;
  static final int GC_WAITTIME = 30;

  boolean scanning = false;
  boolean srqUpdate = false;
  /**
   * Set by the reader loop when a DCL line arrives; doDCL clears it before sending and again after
   * seeing it.
   */
  volatile boolean deviceClearFlag = false;
  int timeoutMS = 2000;

  volatile boolean closeSocketFlag = false;

  public ManageScpiCtrl(String theAddr, Globals g)
   {
    globals = g;
    addr = theAddr;
   }

  // -------------------------------------------------------------------------
  public void run()
   {
   // Each pass handles a pending close request first, so the socket is closed on this thread
   // between reads.
   for(;;)
    {
     // handle closing and cleanup of socket
     if (closeSocketFlag == true)
      { closeSocket(); }

     if (ctrlSocketOpened == false)
      {
       // if ctrlSocket NOT open, nothing to do - just wait
       try
         { sleep(2000); }
       catch(Exception e) { }
      }
     else
      {
       // read from controller socket, any unsolicited strings
       // should be processed individually
       try
        {
         // Blocks at most timeoutMS; a timeout throws, is caught below, and the loop comes back to
         // check closeSocketFlag.
         String str = ctrlIn.readLine();
         // End of stream: the instrument closed the connection, so close it too and go idle.
         if (str == null)
          { closeSocket(); }
         // process unsolicited Service Request (SRQ) value
         else if ( str.indexOf("SRQ") >= 0)
          {
           // E.g. "SRQ+16" yields 16; a line without '+', such as "SRQ 16", does not parse and
           // yields 0.
           int status = getStatusInt(str);
           globals.dialogSCPI.handleSRQ(status);
          }
         else if ( str.indexOf("DCL") >= 0)
          {
           deviceClearFlag = true;
          }
        } // end of try

       catch(Exception e)
        {
        }
      }

    } // end of forever-loop

   } // end of run()

  // -------------------------------------------------------------------------
  public boolean openSocket(int ctrlPort)
   {
    ctrlSocketOpened = false;
    try
     {
      ctrlSocket = new Socket(addr, ctrlPort);
      ctrlSocket.setSoTimeout(timeoutMS);
      ctrlIn = new BufferedReader(new InputStreamReader( ctrlSocket.getInputStream()));
      // Autoflush is on, so the println in doDCL reaches the socket at once.
      ctrlOut = new PrintWriter(ctrlSocket.getOutputStream(), true);
      ctrlSocketOpened = true;
      globals.debugPrint("SCPI control connection opened");
     }

    catch(Exception e)
     { System.out.println("Error opening SCPI control connection"); }

    return ctrlSocketOpened;
  }

  // -------------------------------------------------------------------------
  // request closing of ctrlSocket from the background thread
  public void closeSocketAndGoIdle()
   {
    closeSocketFlag = true;
   }

  // -------------------------------------------------------------------------
  public void closeSocket()
   {
    // Both flags are cleared first, so the loop idles and does not close again on its next pass.
    ctrlSocketOpened = false;
    closeSocketFlag = false;

    // instanceof is false for null, so a socket never created is skipped.
    if (ctrlSocket instanceof Socket)
     {
      try
       {
        ctrlSocket.close();
        globals.debugPrint("SCPI control connection closed");
      }
      catch(Exception e) { }
     }

   }

  // -------------------------------------------------------------------------
  int getStatusInt(String in)
   {
    int res = 0;
    try
     {
      int i = in.indexOf('+');
      if (i >= 0)
       {
        String str = in.substring(i+1);
        res = (Integer.valueOf(str)).intValue();
       }
      else
       {
        res = (Integer.valueOf(in)).intValue();
       }
     }
    catch(Exception e)     { }
    return res;
   }

// -------------------------------------------------------------------------
public synchronized boolean doDCL()
 {
  if (ctrlSocketOpened)
   {
    try
     {
      deviceClearFlag = false;
      ctrlOut.println("DCL");
      // Polls up to 20 times at 500 ms, about 10 s, returning true as soon as the reader loop sees
      // a DCL line.
      for(int i = 0; i < 20; i++)
       {
        sleep(500);
        if (deviceClearFlag)
         {
          deviceClearFlag = false;
          return true;
         }
       }

     }
    catch(Exception e) { }
   }

  // False when no socket is open, no DCL line arrives within the wait, or sending or sleeping
  // throws.
  return false;
 }

// ###########################################################################
 }
