/*
 * Tells whether the path itself is a symbolic link, not following it.
 */
package unnamed;

import java.io.File;
import java.nio.file.Files;

/** File helpers. */
public final class FileUtils2 {
   private FileUtils2() {
   }

   public static boolean isSymlink(File file) {
      return Files.isSymbolicLink(file.toPath());
   }
}
