/*
 * An AWT dialog for talking SCPI to an instrument over a TCP command socket. The user types
 * commands into a text field. Each command is echoed with "> " and each reply with "< " in a text
 * area, and each command is kept in a drop-down history. doRefresh starts the control thread and
 * then calls openSocket, which does the handshake and passes the control port to that thread for
 * Device Clear. Send and read paths share socketOpened, in and out. The active flag switches every
 * sending control between full control and observe-only. A query flushes stale lines, sends, reads
 * one reply, then polls *STB? to keep the error-queue indicator current.
 */
package syviNia;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URL;
import java.util.Locale;

public class DlgSCPI
    extends DlgBasic {
  /**
   * Shown while a blocking read or a Device Clear is in progress; setCursorsBusy switches between
   * this and defaultCursor.
   */
  Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
  Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
  Button btnSendRead = new Button();
  Button btnRead = new Button();
  Button btnSend = new Button();
  Label labelErrors1 = new Label();
  Label labelErrors2 = new Label();
  TextField TextCommand = new TextField();
  Label LabelEnterString = new Label();
  Panel panelSend = new Panel();
  Panel PanelClearHistory = new Panel();
  Panel Response = new Panel();
  Panel panelCommandHistory = new Panel();
  BorderLayout borderLayoutResponse = new BorderLayout();
  BorderLayout borderLayoutCommandHistory = new BorderLayout();
  BorderLayout mainLayout = new BorderLayout();
  Button btnIDN = new Button();
  Button btnClearHistory = new Button();
  Panel Space = new Panel();
  TextArea CommandHistory = new TextArea();
  Button btnSYSTERR = new Button();
  Button btnDCL = new Button();
  Button btnRST = new Button();
  IOResponse ioresp = new IOResponse();
  /**
   * The command connection: in and out wrap its streams and are used only while socketOpened is
   * true.
   */
  Socket socket;
  BufferedReader in;
  BufferedReader dclIn;
  PrintWriter out;
  PrintWriter dclOut;
  Panel panelSCPIButtons = new Panel();
  GridLayout gridLayoutCommandButtons = new GridLayout();
  EdTextFieldInt Timeout = new EdTextFieldInt();
  Label labelTimeout = new Label();
  Label labelTimeoutUnits = new Label();
  /**
   * Read timeout in seconds as last clamped by setTimeout, always within 1..MAX_TIMEOUT.
   */
  int timeoutValue = 2;
  String timeoutString = new String();
  DialogListener listener;
  Frame parentFrame;
  int x;
  int y;
  Dimension dim;
  /**
   * Becomes true only after the *IDN? handshake returns a line; every send and read checks it
   * before touching the streams.
   */
  boolean socketOpened = false;
  /**
   * Result of handing the control port to ctrlThread; it decides whether setActive may enable
   * Device Clear.
   */
  boolean dclSocketOpened = false;
  String ipaddr;
  int port;
  int dclPort;
  Label labelCommandHistory = new Label();
  Choice choiceCommandHistory = new Choice();
  final static int MAX_TIMEOUT = 20; // seconds
  final static int MAX_HISTORY_SIZE = 30;
  /**
   * Scratch copy of the drop-down items that addToHistory uses while rebuilding the list; it has
   * one slot more than the cap.
   */
  String[] historyBuffer = new String[MAX_HISTORY_SIZE + 1];
  /**
   * False means observe-only: setActive disables every sending control, and Enter in the command
   * field is refused.
   */
  boolean active = false;
  Button btnQuickReference = new Button();
  final static int defaultTimeout = 2000; // msec
  /**
   * The status byte bit that checkStatus and handleSRQ test; openSocket enables it for service
   * requests with "*sre 4".
   */
  final static int ERROR_QUEUE_BIT = 0x04;
  ManageScpiCtrl ctrlThread;
  /**
   * Keeps repeated doRefresh calls from starting a second control thread.
   */
  boolean ctrlThreadRunning = false;
  Checkbox checkboxRemote = new Checkbox();

  public DlgSCPI(Frame parentFrame, String title, String ipaddr,
                 String scpiPort, int offsetX, int offsetY) {
    super(parentFrame, title, offsetX, offsetY);
    try {
      this.ipaddr = ipaddr;
      // The port is parsed before jbInit. A non-numeric port throws into the empty catch, so the
      // widgets are never laid out or packed.
      port = Integer.valueOf(scpiPort).intValue();
      jbInit();
      pack();
    }
    catch (Exception ex) {}
  }

  public void doRefresh() {
    try {
      // The control thread must exist before openSocket, because a successful handshake calls
      // ctrlThread.openSocket with the control port.
      if (!ctrlThreadRunning) {
        ctrlThread = new ManageScpiCtrl(globals.mainApplet.ipaddr, globals);
        ctrlThread.start();
        ctrlThreadRunning = true;
      }
      openSocket();

    }
    catch (Exception ex) {
      // Any failure here, including one from openSocket, shows the shared communication error
      // window.
      globals.mainApplet.commErrWindow.setErrorComm();
    }
  }

  public void end() {
    try {
      closeSocket();
    }
    catch (Exception ex) {}
  }

  public void openSocket() {
    // The 10 s limit applies only to the handshake; later reads reset it through setTimeout or
    // flushBuffer.
    int timeout = 10000; //millisecond
    try {
      if (!socketOpened) {
        globals.debugPrint("Trying to establish connection for SCPI window");
        socket = new Socket(ipaddr, port);

        if (socket instanceof Socket) {
          socket.setSoTimeout(timeout);
          in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
          out = new PrintWriter(socket.getOutputStream(), true);
          // Both commands go in one line: *SRE 4 enables a service request on the error-queue bit,
          // and *IDN? produces the reply that proves the connection works.
          out.println("*sre 4;*idn?");
          // No reply line means the peer closed the connection. The socket is closed and
          // socketOpened stays false, so the next doRefresh tries again.
          if (in.readLine() == null) {
            socketOpened = false;
            socket.close();
            System.out.println("SCPI connection failed to open");
            CommandHistory.setText("ERROR: Can not connect to the instrument.\n");
            CommandHistory.append("Instrument not found on the network or\n");
            CommandHistory.append("maximum number of browser connections exceeded.\n");
          }
          else {
            socketOpened = true;
            out.println("SYST:COMM:TCPIP:CONTROL?");
            // getStatusInt skips a leading '+', so a reply such as "+1234" gives 1234; an
            // unparsable reply gives 0.
            dclPort = getStatusInt(in.readLine());
            dclSocketOpened = ctrlThread.openSocket(dclPort);
            // Re-applies the current mode, so Device Clear is enabled now that dclSocketOpened is
            // known.
            setActive(active);
          }
        }
      }
    }
    catch (Exception e) {
      // A handshake that failed leaves its socket unused: close it, so a retry does not leak it.
      try {
        if (!socketOpened && socket instanceof Socket) {
          socket.close();
        }
      }
      catch (Exception ex) {}
      globals.mainApplet.commErrWindow.setErrorComm();
    }
  }

  /**
   * Closes the command socket and idles the control thread. If no connection was open, the text
   * area is cleared; otherwise only the flag is reset and the session text stays visible.
   */
  public void closeSocket() {
    try {
      if (socket instanceof Socket) {
        socket.close();
        System.out.println("SCPI connection closed");
      }
      ctrlThread.closeSocketAndGoIdle();
    }
    catch (Exception e) {}
    if (!socketOpened) {
      CommandHistory.setText("");
    }
    else {
      socketOpened = false;
    }
  }

  //Component initialization
  private void jbInit() throws Exception {
    myWidth = 500;
    myHeight = 430;
    isStretchable = true;
    setSize(myWidth, myHeight);
    Timeout.addFocusListener(new DlgSCPI_Timeout_focusAdapter(this));
    LabelEnterString.setFont(Applet1.dialog12);
    LabelEnterString.setBounds(new Rectangle(5, 7, 200, 15));
    LabelEnterString.setAlignment(Label.LEFT);
    LabelEnterString.setText("Enter SCPI command or query");
    labelTimeoutUnits.setFont(Applet1.dialog12);
    labelTimeoutUnits.setBounds(new Rectangle(255, 10, 30, 15));
    labelTimeout.setFont(Applet1.dialog12);
    labelTimeout.setBounds(new Rectangle(157, 10, 61, 15));
    Timeout.setBounds(new Rectangle(220, 7, 30, 20));
    btnClearHistory.setFont(Applet1.dialog12);
    btnClearHistory.setBounds(new Rectangle(10, 5, 116, 25));
    btnSend.setFont(Applet1.dialog12);
    btnSend.setBounds(new Rectangle(20, 55, 110, 25));
    btnRead.setFont(Applet1.dialog12);
    btnRead.setBounds(new Rectangle(140, 55, 110, 25));
    btnSendRead.setFont(Applet1.dialog12);
    btnSendRead.setBounds(new Rectangle(260, 55, 110, 25));
    TextCommand.setBounds(new Rectangle(10, 25, 375, 25));
    TextCommand.addMouseListener(new DlgSCPI_TextCommand_mouseAdapter(this));
    TextCommand.addActionListener(new DlgSCPI_TextCommand_actionAdapter(this));
    labelCommandHistory.setFont(Applet1.dialog12);
    labelCommandHistory.setText("Command History");
    labelCommandHistory.setBounds(new Rectangle(5, 93, 166, 15));
    choiceCommandHistory.setEnabled(true);
    choiceCommandHistory.setBounds(new Rectangle(10, 108, 375, 20));
    choiceCommandHistory.addItemListener(new
                                         DlgSCPI_choiceCommandHistory_itemAdapter(this));
    // Device Clear is wired here but starts disabled further down; only setActive enables it.
    btnDCL.addActionListener(new DlgSCPI_btnDCL_actionAdapter(this));
    checkboxRemote.setLabel("Remote Mode");
    checkboxRemote.setFont(Applet1.dialog12);
    checkboxRemote.setBounds(new Rectangle(286, 5, 109, 25));
    checkboxRemote.setState(true);
    add(panelSend, BorderLayout.SOUTH);
    add(PanelClearHistory, BorderLayout.NORTH);
    add(Response, BorderLayout.CENTER);
    btnSendRead.setLabel("Write & Read");
    btnSendRead.addActionListener(new DlgSCPI_btnSendRead_actionAdapter(this));
    btnRead.setLabel("Read ");
    btnRead.addActionListener(new DlgSCPI_btnRead_actionAdapter(this));
    btnSend.setLabel("Write");
    btnSend.addActionListener(new DlgSCPI_btnSend_actionAdapter(this));
    TextCommand.setLocale(Locale.getDefault());
    TextCommand.setText("");
    TextCommand.setColumns(50);
    // panelSend, PanelClearHistory and panelSCPIButtons use null layouts, so their children sit
    // exactly at the setBounds rectangles given above.
    panelSend.setLayout(null);
    panelSend.setSize(400, 170);
    Response.setLayout(borderLayoutResponse);
    panelCommandHistory.setLayout(borderLayoutCommandHistory);
    btnClearHistory.setLabel("Clear Window");
    btnClearHistory.addActionListener(new DlgSCPI_btnClearHistory_actionAdapter(this));
    btnQuickReference.setLabel("Quick Reference");
    btnQuickReference.setFont(Applet1.dialog12);
    btnQuickReference.setBounds(new Rectangle(300, 5, 110, 25));
    btnQuickReference.addActionListener(new DlgSCPI_btnQuickReference_actionAdapter(this));
    PanelClearHistory.setLayout(null);
    btnDCL.setLabel("Device Clear");
    btnDCL.setBounds(new Rectangle(2, 0, 100, 25));
    btnDCL.setEnabled(false);
    btnRST.setLabel("*RST");
    btnRST.addActionListener(new DlgSCPI_btnRST_actionAdapter(this));
    btnRST.setBounds(new Rectangle(2, 30, 100, 25));
    btnIDN.setLabel("*IDN?");
    btnIDN.setBounds(new Rectangle(2, 70, 100, 25));
    btnIDN.addActionListener(new DlgSCPI_btnIDN_actionAdapter(this));
    btnSYSTERR.setLabel("SYST:ERR?");
    btnSYSTERR.addActionListener(new DlgSCPI_btnSYSTERR_actionAdapter(this));
    btnSYSTERR.setBounds(new Rectangle(2, 100, 100, 25));
    panelSCPIButtons.setLayout(null);
    panelSCPIButtons.setSize(105, 145);
    gridLayoutCommandButtons.setColumns(1);
    gridLayoutCommandButtons.setRows(6);
    gridLayoutCommandButtons.setHgap(5);
    gridLayoutCommandButtons.setVgap(5);
    Timeout.setText("2");
    Timeout.setColumns(2);
    Timeout.addActionListener(new DlgSCPI_Timeout_actionAdapter(this));
    labelTimeout.setText("Timeout");
    labelTimeoutUnits.setText("sec");
    labelErrors1.setFont(Applet1.dialog12Bold);

    labelErrors1.setBackground(Color.yellow);
    labelErrors1.setBounds(new Rectangle(22, 135, 70, 15));
    labelErrors1.setAlignment(Label.CENTER);
    labelErrors2.setFont(Applet1.dialog12Bold);

    labelErrors2.setBackground(Color.yellow);
    labelErrors2.setBounds(new Rectangle(22, 150, 70, 15));
    labelErrors2.setAlignment(Label.CENTER);
    labelErrors1.setText("ERROR");
    labelErrors2.setText("IN QUEUE");
    // Hidden at start; passing false here avoids the beep that showing causes.
    setErrorVisible(false);
    panelSend.add(LabelEnterString, null);
    panelSend.add(choiceCommandHistory, null);
    panelSend.add(labelCommandHistory, null);
    panelSend.add(TextCommand, null);
    panelSend.add(btnSend, null);
    panelSend.add(btnRead, null);
    panelSend.add(btnSendRead, null);
    PanelClearHistory.setSize(new Dimension(397, 30));
    PanelClearHistory.add(btnClearHistory, null);
    PanelClearHistory.add(labelTimeout, null);
    PanelClearHistory.add(Timeout, null);
    PanelClearHistory.add(labelTimeoutUnits, null);
    PanelClearHistory.add(btnQuickReference, null);
    Response.add(panelCommandHistory, BorderLayout.CENTER);
    CommandHistory.setColumns(55);
    CommandHistory.setRows(12);
    panelCommandHistory.add(CommandHistory, BorderLayout.CENTER);
    panelSCPIButtons.add(btnDCL, null);
    panelSCPIButtons.add(btnRST, null);
    panelSCPIButtons.add(btnIDN, null);
    panelSCPIButtons.add(btnSYSTERR, null);
    panelSCPIButtons.add(labelErrors1, null);
    panelSCPIButtons.add(labelErrors2, null);

    // The fixed-size SCPI buttons sit east of the response text area, and the empty Space panel
    // sits on the west.
    Response.add(panelSCPIButtons, BorderLayout.EAST);
    Response.add(Space, BorderLayout.WEST);

    //Initialise the History List
    for (int counter = 0; counter < MAX_HISTORY_SIZE + 1; counter++) {
      historyBuffer[counter] = new String();
    }
  } // JbInit()

  /*********************************************************************************************/
  /* addToHistory
      This method checks if string matches last history entry and inserts it if not*/
  /*********************************************************************************************/
  private void addToHistory(String historyItem) {
    // Only the top entry is checked for a repeat. An older duplicate is added again at the top
    // while its earlier copy stays lower in the list.
    int dataInserted = 0;
    int itemCount = choiceCommandHistory.getItemCount();
    //If this command was the last that was done, dont repeat it
    if (itemCount > 0) {
      if (historyItem.compareTo(choiceCommandHistory.getItem(0)) == 0) {
        dataInserted = 1;
      }
    }
    if (dataInserted == 0) {
      //Add the item to the top of the list and move history items down
      //remove last item if list has MAX_HISTORY_SIZE
      for (int counter = 0; counter < itemCount; counter++) {
        historyBuffer[counter] = choiceCommandHistory.getItem(counter);
      }
      choiceCommandHistory.removeAll();
      choiceCommandHistory.add(historyItem);
      if (itemCount >= MAX_HISTORY_SIZE) {
        itemCount--;
      }
      for (int counter = 0; counter < itemCount; counter++) {
        choiceCommandHistory.add(historyBuffer[counter]);
      }
    }
  }

  /*********************************************************************************************/
  /* doSend
      This method is separate from the button btnSend as it is also called from
         the Enter event handler. */
  /*********************************************************************************************/
  boolean doSend() {
    // Returns true only when a command actually reached the socket. The local DIAG:WEB commands
    // return false, so doQuery does not wait for a reply that will never come.
    boolean returnValue = false;
    String commandUpperCase;
    String commandString = TextCommand.getText();
    int commandTerminatorPosition;
    if (commandString.equals("")) {
      returnValue = false;
    }
    else {
      commandUpperCase = commandString.toUpperCase();
      //find the "DIAG" item, then take the parameter of the command
      // (text after the last space)
      if (commandUpperCase.indexOf("DIAG:WEB:TIME") >= 0) {
        try {
          // Example: "DIAG:WEB:TIME 5000" puts the last space before "5000", which is in range and
          // becomes globals.IO.timeoutMS. "DIAG:WEB:TIME" alone gives lastIndexOf -1, so the whole
          // string fails to parse and the catch applies the 2000 ms default.
          commandTerminatorPosition = commandUpperCase.lastIndexOf(" ");
          int timeout = Integer.valueOf(commandUpperCase.substring(commandTerminatorPosition + 1)).intValue();
          if (timeout >= 1000 && timeout <= 120000) {
            System.out.println("Setting web timeout to " + timeout);

            globals.IO.timeoutMS = timeout;
            CommandHistory.append("Web timeout set: " + timeout + "\n");
          }
          else {
            CommandHistory.append("Web timeout must be between 1000 - 120000\n");

          }
        }
        catch (Exception e) {
          System.out.println("Setting web timeout to " + defaultTimeout);
          CommandHistory.append("Web timeout set: " + defaultTimeout + "\n");
          globals.IO.timeoutMS = defaultTimeout;
        }
        addToHistory(commandString);
        returnValue = false;
      }
      else if (commandUpperCase.indexOf("DIAG:WEB:LOG") >= 0) {
        // "ON" anywhere in the upper-cased command enables logging, as in "diag:web:log on"; any
        // other form disables it.
        if (commandUpperCase.indexOf("ON") >= 0) {
          CommandHistory.append("Web logging enabled\n");
          globals.debug = true;
        }
        else {
          CommandHistory.append("Web logging disabled\n");
          globals.debug = false;
        }
        addToHistory(commandString);
        returnValue = false;
      }
      else {
        if (sendCommand(commandString)) {
          addToHistory(commandString);
          // The comparison is made after upper-casing, so "*cls" also hides the error indicator,
          // but "*CLS " with a trailing space does not.
          if (commandUpperCase.compareTo("*CLS") == 0) {
            setErrorVisible(false);
          }
          returnValue = true;
        }
        else {
          returnValue = false;
        }
      }
    }
    return returnValue;
  }

  /*********************************************************************************************/
  /* doQuery - Sends the command, reads the reply and checks the status.*/
  /*********************************************************************************************/
  void doQuery() {
    // Draining stale lines first makes the following read get this command's reply. Status is
    // polled only once a reply has arrived.
    flushBuffer();
    if (doSend()) {
      if (readResponse()) {
        checkStatus();
      }
    }
  }

  void btnSend_actionPerformed(ActionEvent e) {
    doSend();
  }

  void btnRead_actionPerformed(ActionEvent e) {
    // Reads one line with the user timeout, shows any further pending lines, then refreshes the
    // error indicator.
    readResponse();
    flushBuffer();
    checkStatus();
  }

  void btnSendRead_actionPerformed(ActionEvent e) {
    doQuery();
  }

  void btnIDN_actionPerformed(ActionEvent e) {
    final String idnCommand = "*IDN?";
    // Stale lines are drained so that the single read shows the identification reply.
    flushBuffer();
    if (sendCommand(idnCommand)) {
      readResponse();
    }
  }

  void btnClearHistory_actionPerformed(ActionEvent e) {
    clearHistory();
  }

  void clearHistory(){
    CommandHistory.setText("");
  }

  boolean sendCommand(String commandSent) {
    if (socketOpened) {
      // The command is echoed before writing, so it appears in the log even when the write fails.
      CommandHistory.append("> " + commandSent + '\n');
      try {
        // out was built with auto-flush, so println sends the line at once.
        out.println(commandSent);
        // PrintWriter hides write errors; a broken connection only shows in checkError.
        if (out.checkError()) {
          throw new IOException();
        }
      }
      catch (Exception e1) {
        CommandHistory.append("ERROR: Unable to communicate with Instrument\n");
        return false;
      }
      return true;
    }
    else {
      CommandHistory.append("ERROR: Unable to communicate with Instrument\n");
      return false;
    }
  }

  void setCursorsBusy(boolean state) {
    if (state) {
      setCursor(waitCursor);
      panelSend.setCursor(waitCursor);
      TextCommand.setCursor(waitCursor);
      CommandHistory.setCursor(waitCursor);
    }
    else {
      setCursor(defaultCursor);
      panelSend.setCursor(defaultCursor);
      TextCommand.setCursor(defaultCursor);
      CommandHistory.setCursor(defaultCursor);
    }
  }

  /*****************************************************************************************************/
  /* readResponse
      This method uses timeout to read into a String only */
  /*****************************************************************************************************/
  boolean readResponse() {
    // Returns false on timeout, when no connection is open or when the instrument has closed it. A
    // timeout is logged as "< timeout >".
    boolean returnValue = true;
    String response = new String();
    if (socketOpened) {
      try {
        // Re-applies the user timeout, because an earlier flushBuffer leaves the socket at 1 ms.
        setTimeout();
        setCursorsBusy(true);
        response = in.readLine();
        setCursorsBusy(false);
        // A null line means the instrument closed the connection.
        if (response == null) {
          CommandHistory.append("ERROR: Unable to communicate with Instrument\n");
          return false;
        }
      }
      catch (Exception ee) {
        response = " timeout >";
        setCursorsBusy(false);
        returnValue = false;
      }
      // Example: a 6000-character reply keeps its first 5000 characters plus the truncation note,
      // which keeps the text area bounded.
      if (response.length() > 5000) {
        response = response.substring(0, 5000) + " (truncated - too long)";
      }
      CommandHistory.append("< " + response + "\n");
    }
    else {
      returnValue = false;
      CommandHistory.append("ERROR: Unable to communicate with Instrument\n");
    }
    return returnValue;
  }

  /*****************************************************************************************************/
  /* flushBuffer
      This method shows any lines still waiting on the socket, using a 1 msec timeout */
  /*****************************************************************************************************/
  void flushBuffer() {
    boolean ok = true;
    String response = new String();
    // Caps the drain at 1000 lines per call, so a peer that keeps sending cannot hold the event
    // thread indefinitely.
    int maxCount = 1000;
    int count = 0;
    if (socketOpened) {
      while (ok) {
        if (++count > maxCount) {
          break;
        }
        try {
          // With a 1 ms timeout, readLine throws as soon as nothing is pending. That timeout stays
          // in force until setTimeout runs again.
          socket.setSoTimeout(1);
          response = in.readLine(); //if no data throws an exception
          if (response == null) {
            break; //just in case
          }
          if (response.length() > 5000) {
            response = response.substring(0, 5000) + " (truncated - too long)";
          }
          CommandHistory.append("< " + response + "\n");
        }
        catch (Exception ee1) {
          ok = false; //timeout
        }
      }
    }
  }

  /*********************************************************************************************/
  /* btnRST_actionPerformed
      Send *RST Command */
  /*********************************************************************************************/
  void btnRST_actionPerformed(ActionEvent e) {
    final String resetCommand = "*RST";
    // *RST gives no reply, so nothing is read; the error indicator is not refreshed.
    sendCommand(resetCommand);
  }

  /*********************************************************************************************/
  /* btnSYSTERR_actionPerformed
      Send SYST:ERR? Command */
  /*********************************************************************************************/
  void btnSYSTERR_actionPerformed(ActionEvent e) {
    final String errorCommand = "SYST:ERR?";
    // Drains stale lines so that the one read pairs with this query. checkStatus then hides the
    // indicator once the queue reports empty.
    flushBuffer();
    if (sendCommand(errorCommand)) {
      readResponse();
    }
    checkStatus();
  }

  /*********************************************************************************************/
  /* Timeout_actionPerformed
      This is the event handler for hitting Enter in the timeout field */
  /*********************************************************************************************/
  void Timeout_actionPerformed(ActionEvent e) {
    // Applies the entered timeout right away instead of waiting for the next read.
    setTimeout();

    //remove the highlights created by hitting enter
    TextCommand.requestFocus();
  }

  /*****************************************************************************************************/
  /* setTimeout
      This method sets the timeout for reading from the socket*/
  /*****************************************************************************************************/
  void setTimeout() {
    int entryTimeout;
    int timeoutDuration;
    entryTimeout = Timeout.getValue();
    // Example: an entry of 35 becomes 20 and an entry of 0 becomes 1, giving a socket timeout of
    // 20000 ms or 1000 ms.
    if (entryTimeout > MAX_TIMEOUT) {
      timeoutValue = MAX_TIMEOUT;
    }
    else if (entryTimeout < 1) {
      timeoutValue = 1;
    }
    else {
      timeoutValue = entryTimeout;
    }

    timeoutDuration = timeoutValue * 1000; // multiply by 1000 to convert seconds to milliseconds

    //update the text
    Timeout.setValue(timeoutValue);

    //process it
    try {
      // Before the first connection socket is null; the exception is caught here and only logged.
      socket.setSoTimeout(timeoutDuration);
    }
    catch (Exception ex) {
      System.out.println("ERROR setting SCPI window timeout value");
    }
    Timeout.reset();
  }

  public void closed() {
    super.closed();
    // Closing the dialog also empties the response text area; the command history list is kept.
    clearHistory();
  }

  public void setActive(boolean state) {
    if (state) {
      active = true;
      setTitle("SCPI Command interface");
      TextCommand.setEditable(true);
      btnSend.setEnabled(true);
      btnRead.setEnabled(true);
      btnSendRead.setEnabled(true);
      btnSYSTERR.setEnabled(true);
      btnRST.setEnabled(true);
      btnIDN.setEnabled(true);
      // Device Clear is enabled only if the control connection opened, whereas observe-only mode
      // below disables it in every case.
      if (dclSocketOpened) {
        btnDCL.setEnabled(true);
      }
    }
    else {
      active = false;
      setTitle("SCPI Command interface * OBSERVE ONLY *");
      TextCommand.setEditable(false);
      btnSend.setEnabled(false);
      btnRead.setEnabled(false);
      btnSendRead.setEnabled(false);
      btnSYSTERR.setEnabled(false);
      btnRST.setEnabled(false);
      btnIDN.setEnabled(false);
      btnDCL.setEnabled(false);
    }
  }

  void Timeout_focusLost(FocusEvent e) {
    // Focus moves to the command field first, then the timeout field's value is applied.
    TextCommand.requestFocus();
    setTimeout();
  }

  void choiceCommandHistory_itemStateChanged(ItemEvent e) {
    // Copies the chosen history entry into the command field, where it can be edited or sent again
    // with Enter.
    TextCommand.setText(choiceCommandHistory.getSelectedItem());
    TextCommand.requestFocus();
  }

  void TextCommand_actionPerformed(ActionEvent e) {
    String commandString = TextCommand.getText();
    // In observe-only mode Enter only tells how to enable full control.
    if (!active) {
      globals.errWindow.notifyWrongState();
      return;
    }
    // A '?' anywhere marks a query, which is sent and then read back; anything else is only sent.
    if (commandString.indexOf('?') >= 0) {
      doQuery();
    }
    else {
      doSend();
    }
  }

  /***************************************************************************************************/
  // doCancel just closes the dialog window.
  void doCancel() {
    // Hiding also clears the error indicator, the text area and the command field through
    // endEditState.
    editState = false;
    endEditState();
    this.setVisible(false);
    labelBadData.setVisible(false);
    btnCancel.setLabel("Close");
  }

  void endEditState() {
    setErrorVisible(false);
    clearHistory();
    TextCommand.setText("");
  }

  /***************************************************************************************************/
  void btnQuickReference_actionPerformed(ActionEvent e) {
    try {
      // The quick reference page is taken from the same host as the applet and opened in a named
      // browser window.
      URL scpiRef = new URL("http://" + globals.mainApplet.ipaddr +
                            "/Commands_Quick_Reference.html");
      globals.mainApplet.context.showDocument(scpiRef, "SCPI Quick Reference");
    }
    catch (Exception ex) {
      System.out.println("Could not open quickReference");
    }
  }

  /***************************************************************************************************/
  void btnDCL_actionPerformed(ActionEvent e) {
    // Device Clear goes over the control connection held by ctrlThread, not the command socket.
    // The wait cursor covers the call.
    if (dclSocketOpened) {
      setCursorsBusy(true);
      if (ctrlThread.doDCL()) {
        CommandHistory.append("DEVICE CLEAR\n");
      }
      else {
        CommandHistory.append("ERROR: Sending Device Clear.\n");
      }
      setCursorsBusy(false);
    }
  }

  /***************************************************************************************************/
  void setErrorVisible(boolean p) {
    if (p) {
      labelErrors1.setVisible(true);
      labelErrors2.setVisible(true);
      // Beeps on every call with true, even if the labels are already showing.
      Toolkit.getDefaultToolkit().beep();
    }
    else {
      labelErrors1.setVisible(false);
      labelErrors2.setVisible(false);
    }
  }

  /***************************************************************************************************/
  void handleSRQ(int SRQstatus) {
    // Only ever shows the indicator; it is hidden by checkStatus, by *CLS or when the dialog is
    // cancelled. Example: a status of 0x44 has bit 0x04 set.
    if ( (SRQstatus & ERROR_QUEUE_BIT) == ERROR_QUEUE_BIT) {
      setErrorVisible(true);
    }
  }

  /***************************************************************************************************/
  void checkStatus() {
    int statusRegister;
    // Sent directly rather than through sendCommand, so the poll and its reply are never echoed.
    final String errorCommand = "*STB?";
    String statusResponse = new String();
    if (socketOpened) {
      try {
        out.println(errorCommand);
        statusResponse = in.readLine();
        statusRegister = getStatusInt(statusResponse);
        // Only clears the indicator; a set bit is left for handleSRQ to show. A reply that does
        // not parse counts as 0 and so also hides it, and read failures are ignored.
        if ( (statusRegister & ERROR_QUEUE_BIT) == 0) {
          setErrorVisible(false);
        }

      }
      catch (Exception ee1) {}
    }
  } // end checkStatus

  /***************************************************************************************************/
  int getStatusInt(String s) {
    int result;
    int firstIndex;
    String substring;
    try {
      // Example: "+12" gives 12 from the text after the '+'; "12" and "-3" are parsed directly;
      // "+1+2", text or null give 0.
      firstIndex = s.indexOf('+');
      if (firstIndex >= 0) {
        substring = s.substring(firstIndex + 1);
        result = Integer.valueOf(substring).intValue();
      }
      else {
        result = Integer.valueOf(s).intValue();
      }
    }
    catch (Exception ex) {
      result = 0;
    }
    return result;
  } //End getStatusInt
}
