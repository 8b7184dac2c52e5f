package unnamed;

import java.io.File;

/** A file of a project, as the project tree shows it: its name and a description (its folder). */
public class NamedNode {
   final File file;

   public NamedNode(File file) {
      this.file = file;
   }

   public String getName() {
      return file.getName();
   }

   /** The folder of the file, or "". */
   public String getDescription() {
      return file.getParent() == null ? "" : file.getParent();
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof NamedNode && ((NamedNode) o).file.equals(file);
   }

   @Override
   public int hashCode() {
      return file.hashCode();
   }

   @Override
   public String toString() {
      return getName();
   }
}
