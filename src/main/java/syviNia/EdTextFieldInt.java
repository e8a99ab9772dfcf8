/*
 * An integer edit field: its key filter lets through only digits and editing keys, and only up to
 * maxLength characters unless text is selected. value and validNumber follow the text: setText
 * reparses it, and convertToInt runs on Enter and on focus loss, rewriting valid text in canonical
 * form. setValue shows a number without marking the field edited, while changeValue also marks it
 * edited.
 */
package syviNia;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

public class EdTextFieldInt extends EdTextField
{
  int value = 0;
  public boolean validNumber = false;
  int maxLength = 5;

  public EdTextFieldInt()
   {
    try
     { jbInit(); }
    catch(Exception e) { }
   }

  public EdTextFieldInt(EditorListener l)
   {
    try
     {
      listener = l;
      jbInit();
     }
    catch(Exception e) { }
   }

  //  -------------------------------------------------------------------------
  private void jbInit() throws Exception
  {
   setFont(Applet1.dialog12);
   addFocusListener(new EdTextFieldInt_this_focusAdapter(this));
   addKeyListener(new EdTextFieldInt_this_keyAdapter(this));
   addActionListener(new EdTextFieldInt_this_actionAdapter(this));
   }

  //  -------------------------------------------------------------------------
  void this_keyPressed(KeyEvent ke)
   {
    char key;
    boolean accept = false;
    key = ke.getKeyChar();

    // maximum characters already reached, nothing selected?
    if ((getText().length() >= maxLength)
     && (this.getSelectedText().length() == 0) )
     {
      if (isCtrlNoChange(key)
        || isDelete(key)
        || isTab(key)
        || isEnter(key) )
       { accept = true; }
     }
    else
     {
      // Below the limit, or with text selected so a typed key replaces it, digits, control keys
      // including paste, delete, tab and Enter pass; a minus sign does not.
      if ( isNumber(key)
        || isCtrl(key)
        || isDelete(key)
        || isTab(key)
        || isEnter(key) )
       { accept = true; }
     }

    // Tab and no-change control keys are accepted without marking the field edited.
    if (accept)
     {
      if (!isTab(key) && !isCtrlNoChange(key))
       { setChanged(); }
     }
    else
     {
      // Consuming keeps the rejected key out of the text.
      ke.consume();
     }
   }

  //  -------------------------------------------------------------------------
  void this_actionPerformed(ActionEvent e)
   {
    convertToInt();
    if (listener instanceof EditorListener)
     { listener.sendFocusToApply(); }
   }

  //  -------------------------------------------------------------------------
  public void setMaxLength(int val)
   {
    maxLength = val;
   }

  //  -------------------------------------------------------------------------
  void convertToInt()
   {
    try
     {
      // Integer.valueOf parses the whole text, e.g. "007" gives 7 and the text is rewritten to
      // "7"; empty or non-numeric text throws, leaving value and text as they were.
      int intVal = (Integer.valueOf(getText())).intValue();
      validNumber = true;
      value = intVal;
      setText(String.valueOf(value));
    }

    catch(Exception e)
     {
      validNumber = false;
     }
   }

  //  -------------------------------------------------------------------------
  public void setValue(int val)
   {
    value = val;
    validNumber = true;
    // super.setText skips the reparse in this class's setText since value is already known; the
    // edited marker is left alone.
    super.setText(String.valueOf(value));
   }

  //  -------------------------------------------------------------------------
  public void changeValue(int val)
   {
    value = val;
    validNumber = true;
    super.setText(String.valueOf(value));
    setChanged();
   }

  //  -------------------------------------------------------------------------
  public void setText(String txt)
   {
    try
     {
      // Text that does not parse, including an empty one, is still shown but sets value to 0 and
      // validNumber false.
      value = (Integer.valueOf(txt)).intValue();
      validNumber = true;
    }

    catch(Exception e)
     {
      value = 0;
      validNumber = false;
     }

    super.setText(txt);
   }

  //  -------------------------------------------------------------------------
  public int getValue()
   {
    return value;
   }

  //  -------------------------------------------------------------------------
  void this_focusLost(FocusEvent e)
   {
    convertToInt();
   }
}
