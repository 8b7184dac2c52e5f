/*
 * Edits a path setting as text, with a button beside it: the button opens a file chooser that
 * starts at the typed path and is limited to folders or to files, and an approved choice replaces
 * the text. The value read back is the field's text, so a hand-typed path is returned as it
 * stands.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The editor of a file or folder setting: its path, and a button that lets the user choose it. */
public class PathEditor extends JPanel implements FontSelection {
   private final JTextField path = new JTextField(20);
   private final JButton choose = new JButton("...");

   public PathEditor(SettingsDialog dialog, String label, boolean folders, String title) {
      super(new BorderLayout());
      path.getAccessibleContext().setAccessibleName(label);
      add(path, BorderLayout.CENTER);
      add(choose, BorderLayout.EAST);
      choose.addActionListener(e -> {
         JFileChooser chooser = new JFileChooser(path.getText());
         chooser.setDialogTitle(title);
         chooser.setFileSelectionMode(folders ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
         if (chooser.showOpenDialog(dialog) == JFileChooser.APPROVE_OPTION) {
            path.setText(chooser.getSelectedFile().getPath());
         }
      });
   }

   @Override
   public Object getValue() {
      return path.getText();
   }

   @Override
   public void setValue(Object value) {
      // Null shows as an empty field, so getValue then gives an empty string rather than null.
      path.setText(value == null ? "" : value.toString());
   }

   @Override
   public void setEditable(boolean editable) {
      // Turning editing off also disables the button, so the chooser cannot change the text
      // either.
      path.setEditable(editable);
      choose.setEnabled(editable);
   }
}
