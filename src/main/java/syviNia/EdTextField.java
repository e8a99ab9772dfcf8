/*
 * An AWT text field that marks itself as edited: the first change sets hasChanged and switches to
 * a bold font, and reset restores the normal font and clears the flag. An optional EditorListener
 * hears beginEdit when editing happens and sendFocusToApply when Enter fires the field's action
 * event. The character tests each judge one key char and are what subclasses combine in their
 * key-pressed filters to accept a key or consume it. Edits reach the flag through setChanged from
 * a subclass filter or through this_keyTyped via EdTextField_this_keyAdapter.
 */
package syviNia;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class EdTextField extends TextField
{
  /**
   * Set by the first accepted edit and cleared only by reset, so later keys leave it true and skip
   * the font change.
   */
  boolean hasChanged = false;
  /**
   * Null when built with the no-argument constructor; every callback site guards with instanceof,
   * which is false for null.
   */
  EditorListener listener;

  public EdTextField()
   {
    try
     { jbInit(); }
    catch(Exception e) { }
   }

  public EdTextField(EditorListener l)
   {
    try
     {
      listener = l;
      jbInit();
     }
    catch(Exception e) { }
   }

  //  -------------------------------------------------------------------------
  public boolean hasChanged()
   {
    return hasChanged;
   }

  //  -------------------------------------------------------------------------
  public void reset()
   {
    if (hasChanged)
     {
      setFont(Applet1.dialog12);
      hasChanged = false;
     }
   }

  //  -------------------------------------------------------------------------
  void setChanged()
   {
    // beginEdit fires on every call here, unlike this_keyTyped, which fires it only on the first
    // change; the font switch happens once until reset.
    if (listener instanceof EditorListener)
     { listener.beginEdit(); }

    if (!hasChanged)
     {
      hasChanged = true;
      setFont(Applet1.dialog12Bold);
     }
   }

  //  -------------------------------------------------------------------------
  public boolean isNumber(char key)
   {
    if (key >= '0' && key <= '9')
     { return true; }
    else
     { return false; }
   }

  //  -------------------------------------------------------------------------
  boolean isBinary(char key)
   {
    if (key >= '0' && key <= '1')
     { return true; }
    else
     { return false; }
   }

  //  -------------------------------------------------------------------------
  boolean isDecimal(char key)
   {
    if (key >= '0' && key <= '9')
     { return true; }
    else
     { return false; }
   }

  //  -------------------------------------------------------------------------
  boolean isHex(char key)
   {
    if ( (key >= '0' && key <= '9')
      || (key >= 'a' && key <= 'f')
      || (key >= 'A' && key <= 'F'))
       { return true; }
    else
     { return false; }
   }

  //  -------------------------------------------------------------------------
  public boolean isPattern(char key)
   {
    if ( (key == '0')
      || (key == '1')
      || (key == 'X')
      || (key == 'x') )
       { return true; }
    else
     { return false; }
   }
  //  -------------------------------------------------------------------------
  public boolean isRealNumberChar(char key)
   {
    // Tests one character in isolation, so the order of sign, point and exponent is not checked by
    // this test.
    if ( (isNumber(key))
      || (key == '+')
      || (key == '-')
      || (key == '.')
      || (key == 'E')
      || (key == 'e') )
     { return true; }
    else
     { return false; }
   }
  //  -------------------------------------------------------------------------
  public boolean isChanListChar(char key)
   {
    if ( (isNumber(key))
      || (key == ',')
      || (key == ':') )
     { return true; }
    else
     { return false; }
   }
  //  -------------------------------------------------------------------------
  public boolean isLabelData(char key)
   {
    // Accepts printable ASCII, codes 32 to 126, except 34, the double-quote character.
    if ( (key >= 32 && key < 34)
      || (key > 34 && key <= 126) )
     { return true; }
   else
    { return false; }
   }
  //  -------------------------------------------------------------------------
  public boolean isDegreeChar(char key)
   {
    // Code 35 is the '#' character.
    if (key == 35)
     { return true; }
    else
     { return false; }
   }
  //  -------------------------------------------------------------------------
  public boolean isLetter(char key)
   {
    if ( (key >= 'A' && key <= 'Z')
      || (key >= 'a' && key <= 'z') )
       { return true; }
    else
     { return false; }
   }
  //  -------------------------------------------------------------------------
  public boolean isUnderscore(char key)
   {
    if (key == '_')
     { return true; }
    else
     { return false; }
   }
  //  -------------------------------------------------------------------------
  public boolean isDelete(char key)
   {
    // A key char of 0 also counts as delete, so it passes even when a subclass field is full.
    if (key == KeyEvent.VK_BACK_SPACE
     || key == KeyEvent.VK_DELETE
     || key == 0)
     { return true; }
    else
     { return false; }
   }
  //  -------------------------------------------------------------------------
  public boolean isTab(char key)
   {
    if (key == KeyEvent.VK_TAB)
     { return true; }
    else
     { return false; }
   }
  //  -------------------------------------------------------------------------
  public boolean isEnter(char key)
   {
    if (key == KeyEvent.VK_ENTER)
     { return true; }
    else
     { return false; }
   }

  //  -------------------------------------------------------------------------
  // undefined char, Ctrl-A, Ctrl-C, Ctrl-V
  public boolean isCtrl(char key)
   {
    if ( key == KeyEvent.VK_UNDEFINED
      || key == KeyEvent.CHAR_UNDEFINED
      || key == KeyEvent.VK_CANCEL
      || key == 1
      || key == 22 )
     { return true; }
    else
     { return false; }
   }

  //  -------------------------------------------------------------------------
  // undefined char, Ctrl-A, Ctrl-C: keys that do not modify the text
  public boolean isCtrlNoChange(char key)
   {
    // Unlike isCtrl it excludes 22 (Ctrl-V), so subclass filters turn a paste away when the field
    // is full and nothing is selected.
    if ( key == KeyEvent.CHAR_UNDEFINED
      || key == KeyEvent.VK_CANCEL
      || key == 1)
     { return true; }
    else
     { return false; }
   }

  //  -------------------------------------------------------------------------
  private void jbInit() throws Exception
  {
   setFont(Applet1.dialog12);
   // Subclass constructors run this too through their implicit super() call, before their own
   // jbInit adds key, focus and action listeners.
   addActionListener(new EdTextField_this_actionAdapter(this));
   }

  //  -------------------------------------------------------------------------
  void this_keyTyped(KeyEvent ke)
   {
    // Only the first typed key sets the flag, tells the listener editing began and bolds the font;
    // later keys change nothing here.
    if (!hasChanged)
     {
      hasChanged = true;
      if (listener instanceof EditorListener)
       { listener.beginEdit(); }

      setFont(Applet1.dialog12Bold);
     }
   }

  //  -------------------------------------------------------------------------
  void this_actionPerformed(ActionEvent e)
   {
    // Enter in an AWT TextField fires this action; it only forwards to sendFocusToApply and leaves
    // hasChanged as it is.
    if (listener instanceof EditorListener)
     { listener.sendFocusToApply(); }
   }
}
