package unnamed;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A path field with a button that browses for the file. While the user has typed nothing, the field stands for a
 * default path, which it shows.
 */
public class FilePickerField extends JPanel {
   private final JTextField field;
   private final int selectionMode;
   private String defaultPath;

   /** mode: 0 files, 1 files or folders, 2 folders; editable: whether the path can be typed. */
   public FilePickerField(String label, int mode, boolean editable) {
      super(new BorderLayout(5, 0));
      selectionMode = mode == 1 ? JFileChooser.FILES_AND_DIRECTORIES
            : mode == 2 ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY;
      field = new ArgsTextField(30, label);
      field.setEditable(editable);
      JButton browse = new JButton("...");
      browse.setToolTipText(label);
      browse.addActionListener(e -> browse());
      add(field, BorderLayout.CENTER);
      add(browse, BorderLayout.EAST);
   }

   private void browse() {
      JFileChooser chooser = new JFileChooser(getFile());
      chooser.setFileSelectionMode(selectionMode);
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
         setFile(chooser.getSelectedFile());
      }
   }

   /** The text typed, or the default path when nothing is typed. */
   public String getPath() {
      String text = getPathText();
      return text == null || text.isEmpty() ? defaultPath : text;
   }

   public void setPath(String path) {
      field.setText(path);
   }

   /** The text typed. */
   public String getPathText() {
      return field.getText().trim();
   }

   public File getFile() {
      String path = getPath();
      return path == null ? null : new File(path);
   }

   public void setFile(File file) {
      setPath(file == null ? "" : file.getPath());
   }

   /** The file typed, or null when the field stands for the default path. */
   public File getOverrideFile() {
      String text = getPathText();
      return text.isEmpty() || text.equals(defaultPath) ? null : new File(text);
   }

   public void setDefaultPath(String path) {
      defaultPath = path;
      field.setToolTipText(path);
      if (getPathText().isEmpty()) {
         field.setText(path);
      }
   }

   /** Sets the default path to the name in the folder of the current path. */
   public void setDefaultName(String name) {
      File current = getFile();
      File folder = current == null ? null : current.isDirectory() ? current : current.getParentFile();
      setDefaultPath(folder == null ? name : folder.getPath() + name);
   }
}
