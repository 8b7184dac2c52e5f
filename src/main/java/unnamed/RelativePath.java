package unnamed;

import java.io.File;

/** The path of a file inside a base folder. */
public class RelativePath {
   private final String path;

   public RelativePath(File file, File base) {
      path = base.getAbsoluteFile().toPath().relativize(file.getAbsoluteFile().toPath()).toString();
   }

   public String getPath() {
      return path;
   }
}
