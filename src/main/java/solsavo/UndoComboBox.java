package solsavo;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/** A combo box with an accessible name whose editor text can be read as typed. */
public class UndoComboBox<T> extends JComboBox<T> {
   public UndoComboBox(String label) {
      getAccessibleContext().setAccessibleName(label);
   }

   public UndoComboBox(T[] items, String label) {
      super(items);
      getAccessibleContext().setAccessibleName(label);
   }

   /** The text in the editor, or the selected item's text when the box is not editable. */
   public String getString() {
      if (isEditable() && getEditor().getEditorComponent() instanceof JTextComponent) {
         return ((JTextComponent) getEditor().getEditorComponent()).getText();
      }
      Object selected = getSelectedItem();
      return selected == null ? "" : selected.toString();
   }
}
