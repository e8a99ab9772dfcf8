package syviNia;

import java.awt.Component;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketException;

/**
 * Handles socket communications with the instrument. After commands it reads the
 * instrument's error queue and shows any errors in a dialog box.
 */
public class Comm extends Component
{
    Socket socket;
    int timeoutValue;
    BufferedReader in;
    PrintWriter out;
    String addr;
    String port;

    boolean connected = false;
    Globals globals;

    String myConnectionId;

    /**
     * Default read timeout in milliseconds; restored after clearInput and sendCommandSlow change
     * it.
     */
    public int timeoutMS = 20000;
    public final int WRITE = 1;
    public final int READ = 2;
    public final int WRITE_READ = 3;

    /**
     * Upper bound on errors collected per check and the size of resp.errMsgs.
     */
    public final int maxErrors = 50;
    boolean ioErr = false;
    Frame myParent;
    int portNo;

    /**
     * Open the socket connection.
     * If successful then the connected field will be true.
     */
    public Comm (Globals globals, String a, String p, Frame topLevelFrame)
    {
        addr=a;
        port=p;
        myParent=topLevelFrame;
        this.globals = globals;
        System.out.println("Comm starting with ip = "+addr);
        jbInit();
    }
//Component initialization
    void jbInit()
    {
        try
        {
            // A null or non-numeric port throws NumberFormatException, which the catch below
            // treats as a failed connection.
            portNo = Integer.valueOf(port).intValue();
            socket = new Socket(addr, portNo);
            // No read happens under this 1000 ms value; the *idn? reply below waits up to
            // timeoutMS.
            socket.setSoTimeout(1000);
            in = new BufferedReader(new InputStreamReader(
            socket.getInputStream()));
            out = new PrintWriter(
            socket.getOutputStream(), true);

            socket.setSoTimeout(timeoutMS);
            // The connection counts as up only if *idn? gets a reply line; null means the peer
            // closed the stream, and a timeout lands in the catch.
            out.println("*idn?");
            if ( in.readLine ()==null )
                connected = false;
            else
                connected = true;

        }
        catch (Exception e1)
        {
           System.out.println("Connection failed to socket " + port);
           connected = false;
           // ConnectException and BindException are SocketException subclasses, so they must be
           // tested before the SocketException branch.
           if (e1 instanceof ConnectException || e1 instanceof BindException)
           {
               System.out.println("Unable to establish connection to " + addr);
           }
           else if (e1 instanceof SocketException){
               System.out.println("Unable to set socket parameters");
           }
           else if (e1 instanceof InterruptedIOException)
           {
               System.out.println("Unable to read from socket");
           }
           else
           {
               System.out.println("Unexpected error from socket");
           }
        }
    }

    public void setAutoRefresh (boolean autoRefresh)
    {
    }

    /**
      * Close the socket connection.
      */
    public void end ()
    {
        try
        {
            // Also a null check: socket is null when connecting failed before the Socket was
            // created.
            if (socket instanceof Socket)
            {
                socket.close ();
                System.out.println ("Connection closed");
            }
        }
        catch (Exception e) { }
   }

    /**
     * Set globals and pass on the connection id.
     */
    public void setGlobals (Globals globs)
    {

        globals = globs;
        // The connection id is copied into globals whether or not the connection is up.
        globals.myConnectionId = myConnectionId;
    }
    public boolean getConnectedStatus()
    {
    return(connected);
    }

    /**
    * Stub version: prints the query and leaves a blank response, then checks the error queue.
    */
    public synchronized void sendQueryStub(IOResponse resp, String com)
           throws Exception
    {
        resp.str = "";
        resp.errCount = 0;

        System.out.println("Stubbed IO Query: " + com);

        checkErrors(resp, com, true);
    }


   /**
    * Put the reply to a query in resp.str.
    */
    public synchronized void sendQuery(IOResponse resp, String com)
           throws Exception
    {
        doSendQuery (resp, com, true);
    }
    /**
    * Put the reply to a query in resp.str without checking the error queue.
    */
    public synchronized void sendQueryNoErrorCheck(IOResponse resp, String com)
           throws Exception
    {
        doSendQuery (resp, com, false);
    }


   /**
    * Put the reply to a query in resp.str; a failed read is not reported as a communication error.
    */
    public synchronized void sendQueryMayTimeout(IOResponse resp, String com)
    {
        doSendQueryMayTimeout (resp, com, true);
    }


   /**
    * Send a query and read the reply. The flag enables debug output and the error queue check.
    */
    public synchronized void doSendQuery(IOResponse resp, String com, boolean checkErrorQueue)
           throws Exception
    {
        // Reset first so a failed exchange leaves an empty reply and zero errors.
        resp.str = "";
        resp.errCount = 0;

        if (checkErrorQueue)
        {
            globals.debugPrint("Sending query: "+com);
        }
        // Stale lines are drained first so the line read next is the reply to this query.
        clearInput();
        try {
            writeCommand(com);
            resp.str = readResponse();
            // Don't check for errors on a sendQueryNoErrorCheck
            if (checkErrorQueue)
            {
               checkErrors(resp, com, true);
            }
        } catch (Exception ex) {
           // Any failure shows the communication error dialog and is rethrown as a new IOException
           // without the original cause.
           globals.mainApplet.commErrWindow.setErrorComm ();
           throw new IOException ();
        }

        if (checkErrorQueue)
        {
            globals.debugPrint("response = "+resp.str);
        }
    }

   /**
    * Send a query and read the reply. The flag enables debug output and the error queue check.
    * On a failed read the error queue is checked without showing errors.
    */
    synchronized void doSendQueryMayTimeout(IOResponse resp, String com, boolean checkErrorQueue)
    {
        resp.str = "";
        resp.errCount = 0;

        if (checkErrorQueue) {
           globals.debugPrint("Sending query: "+com);
        }
        clearInput();
        try {
            writeCommand(com);
            resp.str = readResponse();
            if (checkErrorQueue) {
              globals.debugPrint("response = "+resp.str);
            }
            if (checkErrorQueue) {
               checkErrors(resp, com, true);
            }
        } catch (Exception ex) {
            // On a failed read the error queue is still drained, but errors are not shown.
            if (checkErrorQueue) {
               checkErrors(resp, com, false);
            }
        }
    }

    /**
     * Stub version of sendCommand: displays the command via System.out,
     * then checks the error queue.
     */
    public synchronized void sendCommandStub(IOResponse resp, String com)
    {
        resp.str = "";
        resp.errCount = 0;
        System.out.println("Stubbed IO Command: "+com);
        checkErrors(resp, com, true);

    }

    /**
     * sendCommandMayErr catches errors itself and does not propagate
     * them back to calling routine. Instrument errors are not shown.
     */
    public synchronized void sendCommandMayErr(IOResponse resp, String com)
    {
        resp.str = "";
        resp.errCount = 0;

        globals.debugPrint("Sending command: "+com);

        try {
            writeCommand(com);
            // With showError false the errors are collected in resp but not displayed.
            checkErrors(resp, com, false);
        } catch (Exception ex) {
            globals.mainApplet.commErrWindow.setErrorComm ();
        }
    }

    /**
     * Send a command and check the error queue.
     */
    public synchronized void sendCommand (IOResponse resp, String com)
    {
        resp.str = "";
        resp.errCount = 0;

        globals.debugPrint("Sending command: "+com);

        try {
            writeCommand(com);
            checkErrors(resp, com, true);
        } catch (Exception ex) {
            globals.mainApplet.commErrWindow.setErrorComm ();
        }
    }

    /**
     * Send a command using an extended timeout
     * to allow time for the command to complete.
     */
    public synchronized void sendCommandSlow (IOResponse resp, String com, int timeout)
    {
        resp.str = "";
        resp.errCount = 0;

        globals.debugPrint("Sending command: "+com);

        try {
            // The longer timeout also covers the error-queue read in checkErrors, which waits for
            // the command to finish.
            socket.setSoTimeout(timeout);
            writeCommand(com);
            checkErrors(resp, com, true);
        } catch (Exception ex) {
            globals.mainApplet.commErrWindow.setErrorComm ();
        }
        // Kept in its own try so the default timeout is restored even after a failure.
        try  {
            socket.setSoTimeout(timeoutMS);
        } catch (Exception eTO) {}
    }

    /**
     * Read the instrument's error queue until it is empty, collecting
     * the errors in resp.errMsgs (at most maxErrors).
     */
    void checkErrors(IOResponse resp, String com, boolean showError)
    {
        String tmpstr;
        resp.errCount = 0;
        boolean doError = true;
        // Loops until the instrument answers "+0", maxErrors entries are stored, or an exception
        // ends it.
        while (doError)
        {
            try {
                writeCommand("DIAG:SYST:ERR?");
                tmpstr = readResponse();
                // Replies shorter than five characters throw in substring and end the loop through
                // the catch; when not connected readResponse returns "", so the loop stops at
                // once.
                if (!tmpstr.substring(0, 2).equals("+0"))
                {
                    // Codes +929 and +917 go to miscErrWindow and are not counted in resp.
                    if ((tmpstr.substring(0, 5).indexOf("+929") >= 0) || (tmpstr.substring(0, 5).indexOf("+917") >= 0))
                    {
                        globals.miscErrWindow.setError (tmpstr);
                    }
                    else if ((tmpstr.substring(0, 5).indexOf("-350") >= 0))
                    {
                        // -350 is ignored
                    }
                    else
                    {
                        globals.debugPrint("response after diag:syst:err? = "+tmpstr);
                        // Allocate error strings.
                        if (resp.errCount == 0)
                        {
                            // Allocated only on the first counted error; with none, resp.errMsgs
                            // keeps its previous value. Only that first error is shown.
                            resp.errMsgs = new String[maxErrors];
                            // Take the error response to the output window
                            if (showError)
                            {
                                if (resp.component instanceof Component)
                                    globals.errWindow.setError (tmpstr, resp.component);
                                else
                                    globals.errWindow.setError (com + "\n" + tmpstr);
                            }
                        }
                        resp.errMsgs[resp.errCount++] = tmpstr;
                        if (resp.errCount >= maxErrors)
                            doError = false;
                    }
                }
                else
                {
                    // There were no further messages
                    doError = false;
                }
            } catch (Exception ex) {
                doError = false;
            }
        }
    }


////////////////////////////////////////////////////////////////////////////
//Private utilities
//
//
        private void writeCommandVerbose(String com)
        throws Exception
        {
            globals.debugPrint("Command: "+com);
            writeCommand(com);
        }

        private void writeCommand(String com)
        throws Exception
        {
            if (connected)
            {
                // Only reached when connected; otherwise the command is logged and never sent.
                out.println(com);
                if (out.checkError())
                    {
                        throw new IOException ();
                    }
            }
            else
            {
                System.out.println("Not connected, Command: " + com + "\n");
            }
        }



         /**
                 * Read one response line from the socket.
                 * If a read error occurs then throw an IOException.
                 */
        private String readResponse() throws Exception
        {
            String line = "";
            // Get the line from the socket, if connected of course!
            if (connected)
            {
                try {
                    // readLine returns null at end of stream: the instrument closed the connection.
                    line = in.readLine();
                    if (line == null)
                        throw new IOException ();
                } catch (Exception ex)
                {
                    throw new IOException ();
                }
            }
            return line;
        }

        /**
         * Clear input buffer.  To do this, the timeout value of the socket is set to 10 ms and reads are attempted until an empty line or an exception.
         * The normal value of socket timeout value is then re-set.
         */
        private void clearInput()
        {
            String line = "";
            // We will read lines until there are no lines left
            if (connected)
            {
                try {
                    // We set the timeout to be quite short
                    socket.setSoTimeout(10);
                    // If we find a line is returned, then there's data in the buffer,
                    // which we should ignore!
                    line = in.readLine();
                    // A null line at end of stream throws here and is treated like a timeout.
                    while (line.compareTo("") != 0)
                    {
                        System.out.println("Unexpected string in socket buffer: " + line);
                        // read any further lines
                        line = in.readLine();
                    }
                } catch (Exception ex)
                {
                // We don't mind what the exception is
                // A timeout is as good as none
                }
                try  {
                    // Restored even when draining ended with an exception.
                    socket.setSoTimeout(timeoutMS);
                } catch (Exception eTO) {}
            }
            return;
        }
}
