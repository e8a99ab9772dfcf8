package syviNia;

import java.awt.Frame;
import java.awt.Point;

/**
 *
 * Base single-click dialog.
 * Note: this class supports an abstract method 'doRefresh', which needs to be over-ridden.
 * doRefresh() is called whenever the dialog is displayed.
 *
 */

public abstract class DlgBasic extends DlgBaseClass {
  
  String title = new String();
  Point p;
  
  public DlgBasic(Frame parent, String title, int offsetX, int offsetY) {
    super(parent);
    myParent = parent;
    this.title = title;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    try {
      jbInit();
    }
    catch (Exception e) {
    }
  }
  
  private void jbInit() {
    setVisible(false);
    this.setMyLocationStart();
    setTitle(title);
    this.setResizable(true);
  }
  
  //Interfaces-related methods
  // From DialogListener: dialogClosing(DialogEvent e)
  
  public void addDialogListener(DialogListener l) {
    listener = l;
  }
  
  // Calls the listener interface method
  public void fireDialogEvent(DialogEvent e) {
    listener.dialogClosing(e);
  }
  
  //Public methods
  
  public abstract void doRefresh();

  public void updateSelf() {
    // "soft refresh"
    if (this.isVisible()) {
      doRefresh();
    }
  }
  
  public void showYourself() {
    
    endEditState();
    doRefresh();
    
    if (this.isVisible()) {
      Point p = this.getLocationOnScreen();
      
      currentX = p.x;
      currentY = p.y;
      updateMyLocation();
    }
    else {
      this.setMyLocationStart();
      this.setVisible(true);
      btnCancel.requestFocus();
      
    }
  }
  
}
