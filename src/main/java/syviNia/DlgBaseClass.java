/*
 * Provides the shared OK/Apply/Close button logic, edit-state tracking and screen placement for
 * the editor dialogs. Subclasses supply the content and override doApply, startEditState and
 * endEditState. The first beginEdit call from an associated control puts the dialog into edit
 * state: Apply is enabled and Close is relabelled Cancel. Apply or OK then runs doApply, and
 * success, Cancel or the close box returns to the non-edit state through baseEndEditState.
 * Placement starts from the parent frame's screen position plus offsetX/offsetY and is clamped so
 * a myWidth by myHeight window stays on screen.
 */
package syviNia;

import java.awt.AWTEvent;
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
 * The base class for the dialogs.
 * All dialogs have the same base display controls and also implement
 * the "EditorListener" interface.
 *
 */

public abstract class DlgBaseClass extends Dialog implements EditorListener {
  
  /**
   * Set by addDialogListener; only the most recently added listener is kept.
   */
  DialogListener listener;
  boolean active = false;
  /**
   * True from the first beginEdit until a successful apply, a cancel or reset; it gates whether
   * Apply may be enabled.
   */
  boolean editState = false;
  Frame myParent;
  Button btnApply = new Button();
  Button btnCancel = new Button();
  Button btnOk = new Button();
  Label labelBadData = new Label();
  /**
   * Screen size in pixels, read once in jbInit and used as the clamping limits.
   */
  int maxHeight, maxWidth;
  int myHeight = 400;
  int myWidth = 550;
  /**
   * Dialog position relative to the parent frame's top-left corner; subclasses may replace the
   * defaults set in the constructor.
   */
  int offsetX, offsetY;
  /**
   * Last computed or observed screen position of the dialog.
   */
  int currentX, currentY;
  Globals globals;
  IOResponse resp = new IOResponse(this);
  Panel baseMainPanel = new Panel();
  /**
   * When true the window itself is sized to myWidth by myHeight; otherwise the main panel gets
   * that size and pack() fits the window around the content.
   */
  boolean isStretchable = false;
  
  public DlgBaseClass(Frame parent) {
    super(parent);
    // Enabling window events lets processWindowEvent receive WINDOW_CLOSING without any registered
    // WindowListener.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    myParent = parent;
    offsetX = 10;
    offsetY = 205;
    try {
      jbInit();
    }
    catch (Exception e) {
    }
  }
  
  private void jbInit() {
    
    // Get maximum onscreen size
    Toolkit t = Toolkit.getDefaultToolkit();
    Dimension dim = t.getScreenSize();
    maxWidth = dim.width;
    maxHeight = dim.height;
    
    btnApply.setLabel("Apply");
    btnApply.setFont(Applet1.dialog12);
    btnApply.setEnabled(false);
    btnApply.addActionListener(new DlgBaseClass_btnApply_actionAdapter(this));
    
    btnOk.setLabel("OK");
    btnOk.setFont(Applet1.dialog12);
    btnOk.setEnabled(true);
    btnOk.addActionListener(new DlgBaseClass_btnOk_actionAdapter(this));
    
    btnCancel.setLabel("Close");
    btnCancel.setFont(Applet1.dialog12);
    btnCancel.setEnabled(true);
    btnCancel.addActionListener(new DlgBaseClass_btnCancel_actionAdapter(this));
    
    this.setVisible(false);
    this.setResizable(true);
    
    labelBadData.setVisible(false);
    labelBadData.setBackground(Color.yellow);
    labelBadData.setFont(Applet1.dialog12Bold);
    labelBadData.setText("Invalid data at cursor");
    
    // This is the last step, so if it throws because the parent isn't showing, the setup above is
    // already complete; the constructor discards the exception.
    Point p = myParent.getLocationOnScreen();
    currentX = p.x;
    currentY = p.y;
  }
  
  public void closed() {
    reset();
    setVisible(false);
  }
  
  /**
   *
   * Resets ("clears") the controls to their default states
   *
   */
  
  public void reset() {
    labelBadData.setVisible(false);
    editState = false;
    btnCancel.setLabel("Close");
    btnApply.setEnabled(false);
  }
  
  /**
   * true enables Apply only while an edit is pending; false always disables it and leaves
   * editState untouched.
   */
  public void setActive(boolean val) {
    if (val) {
      if (editState) {
        btnApply.setEnabled(true);
      }
    }
    else
      btnApply.setEnabled(false);
  }
  
  //EditorListener methods: beginEdit, sendFocusToApply
  
  /**
   *
   * This method is invoked by any of the controls that are associated with this
   * dialog when the user makes any change in the window.
   *
   */
  
  public void beginEdit() {
    labelBadData.setVisible(false);
    // Only the first change after a reset, apply or cancel enters edit state and runs the
    // startEditState hook; later changes only hide the bad-data label.
    if (!editState) {
      btnApply.setEnabled(true);
      editState = true;
      startEditState();
      btnCancel.setLabel("Cancel");
    }
  }
  
  public void sendFocusToApply() {
    btnApply.requestFocus();
  }
  
  //Public methods
  
  public void setMyLocationStart() {
    // Determines the location of the dialog based on the location of the parent
    // and sizes the window
    
    if (!isStretchable) baseMainPanel.setSize(myWidth, myHeight);
    // getLocationOnScreen throws if the parent isn't showing, in which case the offsets are used
    // as absolute screen coordinates.
    try {
      Point p = myParent.getLocationOnScreen();
      currentX = p.x + offsetX;
      currentY = p.y + offsetY;
    }
    catch (Exception ex) {
      currentX = offsetX;
      currentY = offsetY;
    }
    
    // Example: screen width 1024, myWidth 550, parent x 600 and offsetX 10 give 610; 610 + 550
    // exceeds 1024, so x becomes 474.
    if (currentX < 0)
      currentX = 0;
    else if (currentX + myWidth > maxWidth) currentX = maxWidth - myWidth;
    
    if (currentY < 0)
      currentY = 0;
    else if (currentY + myHeight > maxHeight) currentY = maxHeight - myHeight;
    
    super.setLocation(currentX,currentY);
    if (isStretchable)
      setSize(myWidth, myHeight);
    else
      pack();
    
  }
  
  /**
   * Clamps the stored position against the nominal myWidth/myHeight rather than the window's
   * actual size, then moves and shows the dialog.
   */
  public void updateMyLocation() {
    // This method make sure the dialog window is within the workable area of the windows
    if (currentX < 0)
      currentX = 0;
    else if (currentX + myWidth > maxWidth) currentX = maxWidth - myWidth;
    
    if (currentY < 0)
      currentY = 0;
    else if (currentY + myHeight > maxHeight) currentY = maxHeight - myHeight;
    
    super.setLocation(currentX, currentY);
    super.setVisible(true);
  }
  
  public void setMyLocation() {
    // A visible dialog keeps the position the user moved it to and is only pulled back on screen;
    // a hidden one is placed fresh from the parent.
    if (this.isVisible()) {
      Point p = this.getLocationOnScreen();
      
      currentX = p.x;
      currentY = p.y;
      updateMyLocation();
    }
    else
      setMyLocationStart();
  }
  
  protected void processWindowEvent(WindowEvent e) {
    // The close box behaves like Cancel, dropping any pending edit before normal window
    // processing.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) doCancel();
    
    super.processWindowEvent(e);
  }
  
  public void addDialogListener(DialogListener l) {
    listener = l;
  }
  
  // Overriden by inherited dialog for specific use
  boolean doApply() {return true;}
  
  void startEditState() {
  }
  
  void endEditState() {
  }
  
  /**
   * Leaves edit mode at the button level and then calls the subclass hook; callers clear editState
   * themselves.
   */
  void baseEndEditState() {
    btnApply.setEnabled(false);
    btnOk.setEnabled(true);
    endEditState();
  }
  
  /**
   * Hides the dialog without calling doApply, so any pending edit is abandoned rather than
   * applied.
   */
  void doCancel() {
    editState = false;
    baseEndEditState();
    setVisible(false);
    labelBadData.setVisible(false);
    btnCancel.setLabel("Close");
  }
  
  public void setButtons(boolean enabled) {
    if (enabled) {
      btnOk.setEnabled(true);
      if (editState)
        btnApply.setEnabled(true);
      else
        btnApply.setEnabled(false);
    }
    else {
      // While buttons are disabled, OK stays usable only if no edit is pending, so a pending edit
      // can then only be cancelled.
      btnApply.setEnabled(false); // disable Apply button
      if (!editState)
        btnOk.setEnabled(true);
      else
        btnOk.setEnabled(false);    // disable OK button
    }
  }
  
  void btnApply_actionPerformed(ActionEvent e) {
    if (doApply()) {
      // restore state (non-edit)
      editState = false;
      btnCancel.setLabel("Close");
      labelBadData.setVisible(false);
      baseEndEditState() ;
    }
    else {
      // On failure editState stays true and both buttons stay enabled, so the user can correct the
      // input and retry.
      labelBadData.setVisible(true);
      Toolkit.getDefaultToolkit().beep();
      btnApply.setEnabled(true);
      btnOk.setEnabled(true);
    }
  }
  
  void btnOk_actionPerformed(ActionEvent e) {
    // With no edit pending, OK simply closes; with one pending, it closes only if doApply
    // succeeds.
    if (editState) {
      if (doApply()) {
        btnApply.setEnabled(false);
        doCancel();
      }
      else {
        labelBadData.setVisible(true);
        Toolkit.getDefaultToolkit().beep();
      }
    }
    else
      doCancel();
  }
  
  void btnCancel_actionPerformed(ActionEvent e) {
    doCancel();
  }
  
  public void setGlobals(Globals globals) {
    this.globals = globals;
  }
  
}
