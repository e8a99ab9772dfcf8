package syviNia;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

/**
 * Identifier-style field. The first char must be a letter, or the degree char when that is
 * allowed. After that come letters, digits or underscores, up to maxLength chars.
 */
public class EdTextFieldCharData extends EdTextField
{
  /**
   * True when the text is empty or starts with a letter, or with the degree char when that is
   * allowed. It is refreshed by setText, Enter and focus loss, not on each key.
   */
  public boolean validData = false;
  public int maxLength = 12;
  public boolean acceptDegree = false;

  public EdTextFieldCharData()
   {
    try
     { jbInit(); }
    catch(Exception e) { }
   }

  public EdTextFieldCharData(EditorListener l)
   {
    try
     {
      listener = l;
      jbInit();
     }
    catch(Exception e) { }
   }
  /**
   * len sets maxLength, and deg lets the degree char be typed at position 0.
   */
  public EdTextFieldCharData(EditorListener l, int len, boolean deg)
   {
    try
     {
      listener = l;
      maxLength = len;
      acceptDegree = deg;
      jbInit();
     }
    catch(Exception e) { }
   }

  //  ---------------------------------------------------------------------------
  public boolean hasChanged()
   {
    return hasChanged;
   }

  //  ---------------------------------------------------------------------------
  public void reset()
   {
    if (hasChanged)
     {
      setFont(Applet1.dialog12);
      hasChanged = false;
     }
   }

  //  -------------------------------------------------------------------------
  private void jbInit() throws Exception
  {
   setFont(Applet1.dialog12);
   addFocusListener(new EdTextFieldCharData_this_focusAdapter(this));
   addKeyListener(new EdTextFieldCharData_this_keyAdapter(this));
   addActionListener(new EdTextFieldCharData_this_actionAdapter(this));
  }

  //  -------------------------------------------------------------------------
  void this_keyPressed(KeyEvent ke)
   {
    char key;
    boolean accept = false;
    key = ke.getKeyChar();

    int cursorPos = this.getCaretPosition();

    // maximum characters already reached, nothing selected?
    if ((getText().length() >= maxLength)
     && (this.getSelectedText().length() == 0) )
     {
      // With the field full and nothing selected, only control keys that change no text, delete,
      // tab and Enter pass, so no new character can be added, nor pasted.
      if ( isCtrlNoChange(key)
        || isDelete(key)
        || isTab(key)
        || isEnter(key) )
         { accept = true; }
     }

    // at first position? only LETTER (or degree char) accepted
    // other positions: LETTER, NUMBER or UNDERSCORE
    else
     {
      // The rule uses the caret position, so typing in front of existing text is checked as a
      // first character too.
      if (cursorPos == 0)
       {
        if ( isLetter(key)
          || (isDegreeChar(key) && acceptDegree )
          || isCtrl(key)
          || isDelete(key)
          || isTab(key)
          || isEnter(key) )
         { accept = true; }
       }
      else
       {
        if ( isLetter(key)
          || isNumber(key)
          || isUnderscore(key)
          || isCtrl(key)
          || isDelete(key)
          || isTab(key)
          || isEnter(key) )
         { accept = true; }
       }
     }

    if (accept)
     {
      // Tab and non-modifying control keys leave the edited state alone.
      if (!isTab(key) && !isCtrlNoChange(key))
       { setChanged(); }
     }
    else
     {
      // Consuming the key press keeps the character out of the field.
      ke.consume();
     }
   }

  //  ---------------------------------------------------------------------------
  public void setText(String txt)
   {
    super.setText(txt);
    // Text set from code revalidates but does not mark the field edited.
    checkValid();
   }

  //  ---------------------------------------------------------------------------
  void checkValid()
   {
    if (getText().length() == 0)
     { validData = true; }
    else
     {
      char firstChar = getText().charAt(0);
      if ( (firstChar >= 'a' && firstChar <= 'z')
        || (firstChar >= 'A' && firstChar <= 'Z')
        || (isDegreeChar(firstChar) && acceptDegree) )
       { validData = true; }
      else
       { validData = false; }
     }
   }

  //  ---------------------------------------------------------------------------
  void this_actionPerformed(ActionEvent e)
   {
    checkValid();
    if (listener instanceof EditorListener)
     { listener.sendFocusToApply(); }
   }

  //  ---------------------------------------------------------------------------
  void this_focusLost(FocusEvent e)
   {
    checkValid();
   }
}
