/*
 * Asks for the interface password in a modal dialog placed at the top of the main applet's
 * panelButtons. codePassword upper-cases and letter-rotates the typed text, which is then sent as
 * a query through globals.IO. A reply of "1" hides the dialog and calls the listener's
 * dialogPasswordOK; any other reply clears the field and shows "Password Incorrect" on a yellow
 * label. Cancel or the close box hides the dialog without notifying the listener. setGlobals and
 * addDialogListener must be called before use.
 */
package syviNia;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

/**
 *
 * Password dialog
 *
 *
 */

public class DlgPassword extends Dialog  implements EditorListener {

  Label labelError = new Label();
  BorderLayout borderLayout1 = new BorderLayout();
  Panel mainPanel = new Panel();
  DialogPasswordListener listener;

  Globals globals;

  int x, y;
  int myWidth = 350;
  int myHeight = 120;
  int maxHeight, maxWidth;
  Point p;
  Frame myFrame;
  Frame myParent;

  Label labelEnterPassword = new Label();
  Label labelEnterPassword2 = new Label();
  Button btnOk = new Button();
  Button btnCancel = new Button();
  EdTextFieldCharData textFieldPassword = new EdTextFieldCharData( this);

  IOResponse resp = new IOResponse();

  /**
   * Replaced in jbInit by the label's default background, so showYourself can undo the yellow
   * error highlight.
   */
  Color backgroundColor = new Color(100, 100, 100);

  public DlgPassword( Frame parent) {
    super( parent);
    myFrame = parent;
    myParent = parent;
    this.setVisible( false);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
      pack();
    }
    catch(Exception e) {
    }
  }

  private void jbInit() throws Exception {
    // Return maximum onscreen size
    Toolkit t = Toolkit.getDefaultToolkit();
    Dimension dim = t.getScreenSize();
    maxWidth = (int) dim.getWidth();
    maxHeight = (int) dim.getHeight();

    this.setLayout( borderLayout1);
    this.setTitle( "Password");
    this.setResizable( true);
    // Modal, so input to the parent frame is blocked while the dialog is shown.
    this.setModal( true);

    mainPanel.setSize( myWidth, myHeight);
    // Null layout: each child is placed only by the setBounds calls below.
    mainPanel.setLayout( null);

    labelEnterPassword.setFont(Applet1.dialog12);
    labelEnterPassword.setBounds(15,5,300,15);
    labelEnterPassword.setText( "A password has been set for this interface.");
    backgroundColor = labelEnterPassword.getBackground();

    labelEnterPassword2.setFont(Applet1.dialog12);
    labelEnterPassword2.setBounds(15,25,300,15);
    labelEnterPassword2.setText( "Enter Password:");

    textFieldPassword.setText( "");
    textFieldPassword.setEchoChar('*');
    textFieldPassword.setBounds(15,45,300,20);
    textFieldPassword.setFont(Applet1.dialog12);

    btnOk.setLabel("OK");
    btnOk.setBounds(153,75,80,25);
    btnOk.setFont(Applet1.dialog12);
    btnOk.addActionListener(new DlgPassword_buttonOK_actionAdapter(this));

    btnCancel.setLabel("Cancel");
    btnCancel.setBounds(243,75,80,25);
    btnCancel.setFont(Applet1.dialog12);
    btnCancel.addActionListener(new DlgPassword_buttonCancel_actionAdapter(this));

    mainPanel.add( labelEnterPassword, null);
    mainPanel.add( labelEnterPassword2, null);
    mainPanel.add( textFieldPassword, null);
    mainPanel.add( btnOk, null);
    mainPanel.add( btnCancel,null);

    this.add( mainPanel, BorderLayout.NORTH);
  }

  public void setGlobals(Globals globs) {
    globals = globs;
  }

  public void showYourself() {
    p = globals.mainApplet.panelButtons.getLocationOnScreen();
    int halfWidth = globals.mainApplet.panelButtons.getSize().width /2;
    // position it at the top of the buttons
    int y = p.y;
    // Example: panelButtons at x 200 and 600 wide gives 200+300-175 = 325; only x is clamped to
    // the screen.
    x = p.x + halfWidth - myWidth/2;
    if (x < 0) {
      x = 0;
    }
    else if (x + myWidth > maxWidth){
      x = maxWidth - myWidth;
    }

    // Resets the prompt and the field left over from a previous failed attempt.
    labelEnterPassword.setText( "A password has been set for this interface.");
    labelEnterPassword.setBackground( backgroundColor);

    textFieldPassword.setText( "");
    mainPanel.setSize( myWidth, myHeight);
    this.setLocation(x,y);
    pack();
    Toolkit.getDefaultToolkit().beep();
    setVisible(true);
    textFieldPassword.requestFocus();
  }

  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      myParent.requestFocus();
      setVisible( false);
    }
    super.processWindowEvent(e);
  }

  // Codes the upper-cased password by swapping alphabet halves (ROT13)
  String codePassword() {
    String newPassword = new String();
    String oldPassword = textFieldPassword.getText().toUpperCase();
    int c;
    int len = oldPassword.length();

    // Example: "ab1" becomes "AB1" and then "NO1"; characters outside A-Z pass through unchanged.
    for (int i=0; i<len; ++i) {
      c = oldPassword.charAt(i);
      if (c >= 'A' && c <= 'M')
      c = c + ('N' - 'A');
      else if (c >= 'N' && c <= 'Z')
      c = c - ('N' - 'A');
      newPassword = newPassword + (char) c;
    }
    return newPassword;
  }

  void buttonOK_actionPerformed(ActionEvent e) {
    doPasswordOK();
  }

  void doPasswordOK() {
    String inputPassword = codePassword();

    // Empty input sends nothing and leaves the dialog open.
    if (inputPassword.length() == 0) return;


    try {
      globals.IO.sendQueryNoErrorCheck(resp, "DIAG:COMM:WEB? " + inputPassword);
    }
    catch (Exception ex) {
      // If the query throws, the dialog closes without notifying the listener.
      setVisible( false);
      return;
    }

    // Any reply other than exactly "1" counts as a wrong password.
    if (resp.str.compareTo("1") == 0) {
      listener.dialogPasswordOK();
      myParent.requestFocus();
      setVisible( false);
    }
    else {
      Toolkit.getDefaultToolkit().beep();
      textFieldPassword.setText( "");
      labelEnterPassword.setText( "Password Incorrect");
      labelEnterPassword.setBackground( Color.yellow);
      textFieldPassword.requestFocus();
    }
  }

  //EditorListener methods: beginEdit, sendFocusToApply
  public void beginEdit() {
  }

  public void sendFocusToApply() {
    // An EditorListener request to focus Apply submits the password directly, the same way OK
    // does.
    doPasswordOK();
  }

  void buttonCancel_actionPerformed(ActionEvent e) {
    // Returns focus to the parent frame; the listener is not called.
    myParent.requestFocus();
    setVisible( false);
  }

  public void addDialogListener( DialogPasswordListener l) {
    this.listener = l;
  }
}
