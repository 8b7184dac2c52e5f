package unnamed;

import java.io.File;

/** A file the user opened, with the editor that shows it. */
public class OpenFile {
   final File file;
   Editor editor;

   public OpenFile(File file) {
      this.file = file;
   }
}
