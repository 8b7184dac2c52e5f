package unnamed;

import java.io.File;
import java.nio.file.InvalidPathException;

/** Checks that a file's path is valid on this file system. */
public final class PathChecks {
   private PathChecks() {
   }

   public static void validate(File file) throws InvalidPathException {
      file.toPath();
   }
}
