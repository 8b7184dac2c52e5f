package unnamed;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The project tree's model: each project (FileFormat) with the files of its folder as leaves; the file the user works
 * on is the selected one, and open files are marked.
 */
public class Project {
   /** The projects, each with its leaves, as a JTree takes them. */
   public Hashtable<FileFormat, Vector<Object>> createTreeData() {
      Hashtable<FileFormat, Vector<Object>> data = new Hashtable<>();
      for (FileFormat format : FileFormat.getAll()) {
         Vector<Object> leaves = new Vector<>();
         File[] files = format.getSourceFile().getAbsoluteFile().getParentFile().listFiles(File::isFile);
         for (File file : files == null ? new File[0] : files) {
            leaves.add(new NamedNode(file));
         }
         if (leaves.isEmpty()) {
            leaves.add(new PlaceholderNode());
         }
         data.put(format, leaves);
      }
      return data;
   }

   /** The node of the file the user works on, or null. */
   public NamedNode getSelected() {
      OpenFile current = MainWindow.getInstance().currentFile;
      return current == null ? null : new NamedNode(current.getFile().getAbsoluteFile());
   }

   /** Whether the file is open in the main window. */
   public boolean isMarked(NamedNode node) {
      for (OpenFile open : MainWindow.getInstance().openFiles) {
         if (open.getFile().getAbsoluteFile().equals(node.file)) {
            return true;
         }
      }
      return false;
   }

   public FileFormat getActiveFormat() {
      return MainWindow.getInstance().getCurrentFormat();
   }
}
