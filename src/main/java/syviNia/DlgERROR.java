/*
 * Shows error, warning and note messages in a read-only text area. The window is centred over a
 * given component or, when none is given, over the main applet's panelButtons reached through
 * globals. Each message overload sets the title, then setErrString positions the window, appends
 * the text and shows it. Messages therefore accumulate until the user closes the window, which
 * clears the text; setErrorComm replaces the text instead. Overloads without a component need
 * setGlobals to have been called first.
 */
package syviNia;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

/**
 *
 * Error dialog
 *
 */

public class DlgERROR extends Dialog {

	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	Label labelError = new Label();
	Panel panel1 = new Panel();
	TextArea textAreaError = new TextArea();

	int x, y;
	Point p;
	Frame myParent;
	int maxWidth, maxHeight;
	/**
	 * Nominal dialog size used for centring and clamping; the packed window can end up a different
	 * size.
	 */
	final int errWidth = 515;
	final int errHeight = 80;

	Globals globals;

	/**
	 * Title used by the setError overloads; changeErrorTitle affects only later calls, not the
	 * title already shown.
	 */
	String errorTitle = "ERROR";

	public DlgERROR( Frame parent) {
		super( parent);
		myParent = parent;
		this.setVisible( false);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			// This runs before jbInit, so if it throws because the parent isn't showing, the catch
			// skips both jbInit and pack.
			p = parent.getLocationOnScreen();
			x = p.x;
			y = p.y;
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

		this.setTitle( errorTitle);
		this.setResizable( true);
		this.setVisible( false);
		this.setLayout( borderLayout1);

		panel1.setSize( errWidth, errHeight);
		panel1.setLayout( borderLayout2);

		textAreaError.setBackground(Color.lightGray);
		textAreaError.setEditable( false);
		textAreaError.setText( " ");
		textAreaError.setFont(Applet1.dialog12Bold);
		textAreaError.setBounds(0,0,errWidth,errHeight);
		textAreaError.setRows(6);
		textAreaError.setColumns(70);

		panel1.add(textAreaError, BorderLayout.CENTER);
		this.add(panel1, BorderLayout.CENTER);
	}


	public void setGlobals(Globals globs) {
		globals = globs;
	}

  public void setWarning(String errStr) {
    this.setTitle("Warning");
    setErrString(errStr);
  }

  public void notifyWrongState() {
    this.setTitle("Note");
    setErrString("Instrument state changes are only allowed when 'Allow Full Control' is enabled.\n\nTo enable, select the 'Allow Full Control' checkbox in the upper left corner\nof this page. ");
  }

	public void setWarning(String errStr, Component component) {
		this.setTitle("Warning");
		setErrString(errStr, component);
	}

	public void setInfo(String errStr) {
		this.setTitle("Note");
		setErrString(errStr);
	}

	public void setInfo(String errStr, Component component) {
		this.setTitle("Note");
		setErrString(errStr, component);
	}

	public void changeErrorTitle(String errTitle) {
		errorTitle = errTitle;
	}

	public void setErrorComm() {
		textAreaError.setBackground(Color.yellow);
		this.setTitle("COMMUNICATION ERROR");
		this.setLocation(globals.mainApplet.panelButtons);
		textAreaError.setText("Communication with the instrument has been lost");
		toFront();
		setVisible( true);
	}

	public void setError(String errStr) {
		this.setTitle(errorTitle);
		setErrString(errStr);
	}

	public void setError(String errStr, Component component) {
		this.setTitle(errorTitle);
		setErrString(errStr, component);
	}

	public void setError(IOResponse resp, Component component) {
		this.setTitle(errorTitle);
		// The first message positions and shows the dialog; entries 1 to errCount-1 are appended
		// after it on their own lines.
		setErrString(resp.errMsgs[0], component);
		for (int i=1; i< resp.errCount;i++) {
			appendString(resp.errMsgs[i]);
		}
	}

		/**
		 * Overloads setLocation with a component argument; the call at the end goes to the AWT int
		 * version. Example: a component at (100,200) sized 400x100 gives x = 100+200-257 = 43 and
		 * y = 200+50-40 = 210, each clamped to the screen.
		 */
		void setLocation(Component component) {
			Point p = component.getLocationOnScreen();
			Dimension dim = component.getSize();
			int halfWidth = dim.width /2;
			int halfHeight = dim.height /2;
			x = p.x + halfWidth - errWidth /2;
			if (x < 0) {
				x = 0;
			}
			else if (x + errWidth > maxWidth){
				x = maxWidth - errWidth;
			}

			y = p.y + halfHeight - errHeight/2;
			if (y < 0) {
				y = 0;
			}
			else if (y + errHeight > maxHeight){
				y = maxHeight - errHeight;
			}
			this.setLocation(x,y);
			pack();
		}

		void setLocationTop(Component component) {
			Point p = component.getLocationOnScreen();
			Dimension dim = component.getSize();
			int halfWidth = dim.width /2;
			// centered on the top edge of the component
			int halfHeight = 0;
			x = p.x + halfWidth - errWidth /2;
			if (x < 0) {
				x = 0;
			}
			else if (x + errWidth > maxWidth){
				x = maxWidth - errWidth;
			}

			// With halfHeight 0, the dialog's top sits 40 pixels above the component's top edge,
			// so the dialog straddles that edge.
			y = p.y + halfHeight - errHeight/2;
			if (y < 0) {
				y = 0;
			}
			else if (y + errHeight > maxHeight){
				y = maxHeight - errHeight;
			}
			this.setLocation(x,y);
			pack();
		}

	public void setErrString(String errString, Component component) {
		setLocation(component);
    textAreaError.setVisible(false);
		// Appends rather than replaces, so messages not yet closed stay above the new one.
		textAreaError.append(errString + "\n");
    textAreaError.setVisible(true);
		toFront();
		setVisible( true);
	}

		public void setErrString(String errString) {
		setLocation( globals.mainApplet.panelButtons);
    textAreaError.setVisible(false);
		textAreaError.append(errString + "\n");
    textAreaError.setVisible(true);
		toFront();
		setVisible(true);
	}

	public void appendString(String str) {
    textAreaError.setVisible(false);
		textAreaError.append("\n"+str);
    // Moves the caret back to the start of the text after each append.
    textAreaError.setCaretPosition(0);
    textAreaError.setVisible(true);
	}

	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// Clearing here means the next message starts in an empty text area.
			textAreaError.setText("");
			this.setVisible( false);
		}
		super.processWindowEvent(e);
	}

}
