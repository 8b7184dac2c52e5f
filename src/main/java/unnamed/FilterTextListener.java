/*
 * Rebuilds the file chooser's filter from the box's text after every edit to that text.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/** Extensions typed into a filter box filter the chooser's files. */
class FilterTextListener implements DocumentListener {
   private final FileFilterCombo box;
   private final JTextComponent text;

   FilterTextListener(FileFilterCombo box, JTextComponent text) {
      this.box = box;
      this.text = text;
   }

   private void update() {
      // Edits are ignored while the box is being set up, or while no chooser exists yet.
      if (box.configuring || box.owner.getFileChooser() == null) {
         return;
      }
      // Each change swaps in a fresh filter, passing the whole current text for both of its
      // arguments.
      box.owner.getFileChooser().setFileFilter(new ExtensionFileFilter(text.getText(), text.getText()));
   }

   @Override
   public void insertUpdate(DocumentEvent e) {
      update();
   }

   @Override
   public void removeUpdate(DocumentEvent e) {
      update();
   }

   @Override
   public void changedUpdate(DocumentEvent e) {
      update();
   }
}
