/*
 * Pairs a path text field with a button that opens a file chooser in the given selection mode and
 * writes the chosen path into the field.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** A file's path with a button that lets the user choose the file; the mode is JFileChooser's selection mode. */
public class FileSelectField extends JPanel {
   private final JTextField path = new JTextField(24);

   public FileSelectField(String label) {
      this(label, JFileChooser.FILES_ONLY);
   }

   public FileSelectField(String label, int mode) {
      super(new BorderLayout());
      path.getAccessibleContext().setAccessibleName(label);
      JButton choose = new JButton("...");
      choose.addActionListener(e -> {
         // The chooser opens at whatever text the field holds. Cancelling leaves the field
         // unchanged.
         JFileChooser chooser = new JFileChooser(path.getText());
         chooser.setFileSelectionMode(mode);
         if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            path.setText(chooser.getSelectedFile().getPath());
         }
      });
      add(path, BorderLayout.CENTER);
      add(choose, BorderLayout.EAST);
   }

   public String getText() {
      // Gives the text exactly as it stands: untrimmed, possibly empty, and possibly typed by
      // hand.
      return path.getText();
   }
}
