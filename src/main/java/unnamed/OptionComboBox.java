package unnamed;

import javax.swing.JComboBox;

/** An editable combo box of texts used before: committing the typed text puts it first in the list. */
public class OptionComboBox extends JComboBox<String> {
   /** The text typed in the editor, or the chosen item. */
   public String getText() {
      return SwingUtils.currentText(this);
   }

   /** Puts the typed text at the top of the list, once. */
   public void commitEditorText() {
      String text = getText();
      if (text.isEmpty()) {
         return;
      }
      removeItem(text);
      insertItemAt(text, 0);
      setSelectedIndex(0);
   }
}
