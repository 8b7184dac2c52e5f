package unnamed;

import java.io.File;
import java.io.IOException;

/** Canonical files and paths, falling back to the absolute form when the file system fails. */
public final class CanonicalFiles {
   private CanonicalFiles() {
   }

   public static File toCanonicalFile(File file) {
      try {
         return file.getCanonicalFile();
      } catch (IOException e) {
         return file.getAbsoluteFile();
      }
   }

   public static String toCanonicalPath(File file) {
      return toCanonicalFile(file).getPath();
   }
}
