package unnamed;

import java.io.File;

/** A jar or a folder of classes. */
public class ClasspathEntry {
   final File file;

   public ClasspathEntry(File file) {
      this.file = file;
   }

   @Override
   public String toString() {
      return file.getPath();
   }
}
