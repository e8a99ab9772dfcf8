/*
 * Item listener that hands every item state change it receives to
 * DlgSCPI.choiceCommandHistory_itemStateChanged, doing no work itself.
 */
package syviNia;

import java.awt.event.ItemEvent;

class DlgSCPI_choiceCommandHistory_itemAdapter implements java.awt.event.ItemListener
{
  DlgSCPI adaptee;

  DlgSCPI_choiceCommandHistory_itemAdapter(DlgSCPI adaptee)
   {
    this.adaptee = adaptee;
   }

  public void itemStateChanged(ItemEvent e)
  {
    adaptee.choiceCommandHistory_itemStateChanged(e);
  }
}
