/*
 * Connects to an instrument at the address and port given as applet parameters, builds a small
 * control panel, and in start creates the password, error and SCPI command dialogs. It then
 * registers all of them in one shared Globals object. jbInit, which init calls, must run before
 * start, because start uses IO, globals and panelScope. Button and checkbox events reach this
 * class through small adapter classes. The full-control checkbox passes a password check before
 * setActiveState enables the SCPI dialog. If setup in start throws, handleException closes the
 * connections, shows the warning label and disables the SCPI button.
 */
package syviNia;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Locale;

public class Applet1 extends Applet implements DialogPasswordListener
{
  private boolean isStandalone = false;
  private boolean inited = false;
  /**
   * Whether full control is granted; setActiveState keeps this flag, the checkbox and the SCPI
   * dialog in step.
   */
  private boolean activeState = false;
  public static final Font dialog11 = new Font("Dialog", Font.PLAIN, 11);
  public static final Font dialog11Bold = new Font("Dialog", Font.BOLD, 11);
  public static final Font dialog12 = new Font("Dialog", Font.PLAIN, 12);
  public static final Font dialog12Bold = new Font("Dialog", Font.BOLD, 12);
  /**
   * SCPIX and SCPIY are passed as the last two arguments of the DlgSCPI constructor in start.
   */
  public final static int SCPIX = 30;
  public final static int SCPIY = 240;

  public String ipaddr;
  String port;
  AppletContext context;
  Frame toplevel;
  Panel panelButtons = new Panel();
  DlgSCPI dialogSCPI;
  public static DlgERROR errWindow;
  DlgERROR miscErrWindow;
  DlgERROR commErrWindow;
  Comm IO;
  DlgPassword dialogPassword;
  Globals globals;
  /**
   * Shared response object; checkPassword reads its str after each query.
   */
  IOResponse resp = new IOResponse ();
  BorderLayout borderLayoutAll = new BorderLayout();
  Label labelNoConnection = new Label();
  public static ScopePanel panelScope;
  Button btnSCPI1 = new Button();
  Checkbox checkboxFullControl = new Checkbox();
  Button btnCauseError = new Button();
  Button btnUpdate = new Button();

  /**
   * Climbs the parent chain to the root container and caches it only when it is a Frame. A null
   * result is not cached, so the next call walks the chain again.
   */
  private Frame getTopLevelFrame()
  {
    if (toplevel != null)
    {
      return toplevel;
    }

    Component  c = getParent();
    while (c.getParent() != null)
    {
      c = c.getParent();
    }

    if (c instanceof Frame)
    {
      toplevel = (Frame) c;
      return(toplevel);
    }
    return (null);
  }

  //Get a parameter value

  public String getParameter(String key, String def) {
    // A standalone run reads system properties; otherwise the applet parameter is used, or def
    // when the parameter is absent.
    return isStandalone ? System.getProperty(key, def) :
      (getParameter(key) != null ? getParameter(key) : def);
  }

  public String getVersion()
  {
    return System.getProperty("java.version");
  }

  public void setsize (int x, int y)
  {
    // validate re-lays out the children after the size change.
    super.setSize (x, y);
    validate();
  }

  public void init() {
    context = getAppletContext();
    try {
      jbInit();
    }
    catch(Exception e) {
      // Exceptions from jbInit are printed and swallowed, so start still runs on whatever was
      // built.
      e.printStackTrace();
    }
  }
  //Component initialization

  private void jbInit() throws Exception {

    // Either parameter may be null; both are passed unchanged to Comm, which parses the port.
    ipaddr = getParameter("ipaddress");
    port = getParameter("port");

    System.out.println("Applet jbInit, address = " + ipaddr);


    // The applet stays hidden while its children are built; it is shown again at the end of
    // jbInit.
    this.setVisible(false);

    globals = new Globals();
    // The Comm constructor connects at once, and its connected flag decides below whether the
    // scope panel is added.
    IO = new Comm(globals, ipaddr, port, getTopLevelFrame ());

    borderLayoutAll.setHgap(2);
    borderLayoutAll.setVgap(2);
    this.setBackground(Color.white);
    this.setLayout(borderLayoutAll);
    this.add(panelButtons, BorderLayout.NORTH);

    panelButtons.setBackground(Color.white);
    panelButtons.setLocale(Locale.getDefault());

    checkboxFullControl.setBounds(0, 0, 130, 25);
    checkboxFullControl.setLabel("Allow Full Control");
    checkboxFullControl.setFont(dialog12);
    checkboxFullControl.addMouseListener(new Applet1_checkbox_mouseAdapter(this));
    btnSCPI1.setBounds(0, 30, 120, 25);
    btnSCPI1.setLabel("SCPI Commands...");
    btnSCPI1.setFont(dialog12);
    btnSCPI1.addActionListener(new Applet1_btnSCPI1_actionAdapter(this));
    btnCauseError.setBounds(130, 30, 100, 25);
    btnCauseError.setLabel("Cause Error");
    btnCauseError.setFont(dialog12);
    btnCauseError.addActionListener(new Applet1_btnCauseError_actionAdapter(this));
    btnUpdate.setBounds(240, 30, 100, 25);
    btnUpdate.setLabel("Update");
    btnUpdate.setFont(dialog12);
    btnUpdate.addActionListener(new Applet1_btnUpdate_actionAdapter(this));
    labelNoConnection.setFont(dialog11Bold);
    labelNoConnection.setText("Unable to connect to the instrument. You may need to set the instrument's controller type to LAN.");
    labelNoConnection.setBounds(0, 60, 600, 25);

    labelNoConnection.setAlignment(Label.CENTER);
    labelNoConnection.setBackground(Color.yellow);
    labelNoConnection.setFont(dialog12Bold);
    labelNoConnection.setVisible(false);
    // The scope panel is created even without a connection, because start and updateAll call it
    // unconditionally.
    panelScope = new ScopePanel(true);

    panelScope.setBounds(350, 0, 260, 125);
    panelButtons.add(labelNoConnection, null);

    // With a null layout, the setBounds calls above set each child's absolute pixel position.
    panelButtons.setLayout(null);
    panelButtons.setSize(690, 91);
    panelButtons.add(checkboxFullControl, null);
    panelButtons.add(btnSCPI1, null);
    panelButtons.add(btnCauseError, null);
    panelButtons.add(btnUpdate, null);
    // The scope panel is added only when the connection succeeded; otherwise the checkbox, the
    // buttons and the hidden warning label are the only children.
    if (IO.connected)
    {
        panelButtons.add(panelScope, null);
    }
    this.setVisible(true);
  }
  //Start the applet

  public void start() {
    inited = true;
    Frame f = getTopLevelFrame ();
    globals.topLevelFrame = f;

    // Modal password dialog; since this applet is its listener, OK comes back through
    // dialogPasswordOK.
    dialogPassword = new DlgPassword (f);
    dialogPassword.addDialogListener (this);
    dialogPassword.setModal(true);
    dialogPassword.setGlobals (globals);

    errWindow = new DlgERROR (f);
    errWindow.setVisible (false);
    miscErrWindow = new DlgERROR (f);
    miscErrWindow.setVisible (false);
    commErrWindow = new DlgERROR (f);
    commErrWindow.setVisible (false);
    commErrWindow.changeErrorTitle("COMMUNICATION ERROR");

    // dialogSCPI is created only when connected and otherwise stays null.
    if (IO.getConnectedStatus())
    {
        //create the SCPI command dialog
        dialogSCPI = new DlgSCPI (f, "SCPI Commands", ipaddr, port, SCPIX, SCPIY);
    }


    // Without a connection dialogSCPI is null and setup falls through to handleException
    try
    {
        // Globals is filled before the setGlobals calls, so each receiver gets the complete
        // object. Comm.setGlobals also writes its connection id into it.
        globals.scopePnl = panelScope;
        globals.errWindow = errWindow;
        globals.miscErrWindow = miscErrWindow;
        globals.commErrWindow = commErrWindow;
        globals.IO = IO;
        globals.dialogSCPI = dialogSCPI;
        globals.mainApplet = this;

        panelScope.setGlobals (globals);
        // When this throws, the setGlobals calls for the three error windows and IO are skipped.
        dialogSCPI.setGlobals (globals);
        dialogSCPI.setActive (activeState);
        errWindow.setGlobals (globals);
        miscErrWindow.setGlobals (globals);
        commErrWindow.setGlobals (globals);
        IO.setGlobals (globals);
    }
    catch (Exception e)
    {
        handleException();
    }

    // Auto refresh and the first scope update happen only with a live connection.
    if (IO.getConnectedStatus())
    {
        IO.setAutoRefresh (true);

        panelScope.updateSelf();
    }
  }

  //Destroy the applet

  public void destroy()
  {
    // The instanceof tests also act as null checks for fields that were never assigned.
    if (IO instanceof Comm)
      IO.end();

    if (dialogSCPI instanceof DlgSCPI)
      dialogSCPI.end();
  }
  //Stop the Applet

  public void stop () {
    // Leaving the page ends the SCPI window and its connection; start makes a new one on return.
    if (dialogSCPI instanceof DlgSCPI)
    {
      dialogSCPI.end();
      dialogSCPI.dispose();
    }
  }

  public void printContent ()
  {
    // Prints the whole component tree through the applet's own graphics context.
    printAll (getGraphics());
  }

  //Applet Information

  public String getAppletInfo()
  {
    return "Applet Information";
  }
  //Parameter info
  public String[][] getParameterInfo()
  {
    return null;
  }

  /////component action handlers
  void btnSCPI1_actionPerformed(ActionEvent e)
  {
    // dialogSCPI is null without a connection, but any visible error windows are still raised.
    if (dialogSCPI instanceof DlgSCPI)
    {
        dialogSCPI.showYourself();
    }
    showErrorWindows ();
  }

  public void dialogClosing(DialogEvent event)
  {
    Dialog dlg = event.getDialog();
    // Only a closing DlgSCPI re-enables the button and is told it closed; other dialogs are
    // ignored.
    if (dlg instanceof DlgSCPI)
    {
      btnSCPI1.setEnabled(true);
      ((DlgSCPI) dlg).closed();
      return;
    }

  }

  class Applet1_btnSCPI_actionAdapter implements ActionListener
  {
    Applet1 adaptee;

    Applet1_btnSCPI_actionAdapter (Applet1 adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnSCPI1_actionPerformed (e);
    }
  }
  void btnCauseError_actionPerformed(ActionEvent e)
  {
    // Shows a fixed test message in the shared error window.
    errWindow.setError ("This is an error message\n");
  }

  /**
   * Turning full control on asks for the password when one is set; the event is consumed so that
   * the checkbox shows activeState rather than toggling by itself.
   */
  void checkbox_mousePressed(MouseEvent e)
  {
    e.consume();
    if (activeState)
      setActiveState(false);
    else if (checkPassword())
      dialogPassword.showYourself();
    else
      dialogPasswordOK();
  }

  void setActiveState(boolean state)
  {
    // The checkbox state is set here because checkbox_mousePressed consumed the click.
    activeState = state;
    checkboxFullControl.setState(state);
    if (dialogSCPI instanceof DlgSCPI)
      dialogSCPI.setActive(state);
  }

  /**
   * React to clicking on OK button on a dialog box.
   */
  public void dialogOK() {
  }

  void btnUpdate_actionPerformed(ActionEvent e) {
      updateAll ();
  }

  /**
   * Synchronized so that overlapping update requests run one at a time.
   */
  public synchronized void updateAll()
  {
      panelScope.updateSelf();
      showErrorWindows ();
  }

  void showErrorWindows ()
  {
      // The windows are raised in this order, so commErrWindow ends on top when several are
      // visible.
      if (miscErrWindow.isVisible ())
          miscErrWindow.toFront();

      if (errWindow.isVisible ())
          errWindow.toFront();

      if (commErrWindow.isVisible ())
          commErrWindow.toFront();
  }

    /**
     * Called by the password dialog after OK, and directly from checkbox_mousePressed when no
     * password is needed.
     */
    public void dialogPasswordOK() {
        if (!checkLocked())
        {
            setActiveState(true);
        }
    }

    /**
     * True when the instrument has a password set, that is, when it refuses the empty code.
     */
    boolean checkPassword() {
        try {
            // Failures are swallowed; doSendQuery resets resp.str to "" first, so a failed query
            // makes this return true.
            IO.sendQueryNoErrorCheck(resp, "DIAG:COMM:WEB? ");
        } catch (Exception e) {
        }
        return(resp.str.compareTo("1") != 0);
    }

    boolean checkLocked() {
        // Always false, so dialogPasswordOK always grants full control.
        return (false);
    }

  /**
   * Called from start's catch: it closes the socket and the SCPI dialog, then shows the failure to
   * the user.
   */
  void handleException()
  {
    System.out.println("Failed to start");
    if (IO instanceof Comm)
      IO.end();

    if (dialogSCPI instanceof DlgSCPI)
      dialogSCPI.end();

    // The warning label was built hidden in jbInit and becomes visible only here.
    labelNoConnection.setVisible(true);
    btnSCPI1.setEnabled(false);
  }
}
