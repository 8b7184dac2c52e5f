/*
 * Lets drops onto a PasteComboBox edit its editor: any point is accepted, inserted text replaces
 * the editor's selection, and a replacement value sets both the editor text and the selected item.
 */
package unnamed;

import java.awt.Point;

import javax.swing.text.JTextComponent;

class ComboBoxDropHandler implements PointDropHandler {

   final PasteComboBox owner;

   ComboBoxDropHandler(PasteComboBox owner) {
      this.owner = owner;
   }

   @Override
   public boolean canDrop(Point point) {
      return true;
   }

   @Override
   public void insertText(String text, Point point) {
      JTextComponent component = (JTextComponent) owner.getEditor().getEditorComponent();
      component.replaceSelection(text);
   }

   @Override
   public void replaceItem(String value, Point point) {
      owner.getEditor().setItem(value);
      owner.setSelectedItem(value);
   }

}
