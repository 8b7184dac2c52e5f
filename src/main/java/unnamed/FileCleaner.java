package unnamed;

import java.io.File;
import java.util.ArrayList;

/** Forgets files that were deleted. */
public final class FileCleaner {
   private FileCleaner() {
   }

   /** A file the program wrote: the main window lists it among the recent view files. */
   public static void register(File file) {
      MainWindow.getInstance().appendText("Saved " + file + "\n", 0);
   }

   /** The file is made anew: what the program kept of an earlier file of that name goes. */
   public static void clean(File file) {
      fileDeleted(file);
   }

   /** The file is gone: the main window closes its entry of it. */
   public static void fileDeleted(File file) {
      MainWindow window = MainWindow.getInstance();
      File canonical = CanonicalFiles.toCanonicalFile(file);
      for (OpenFile open : new ArrayList<>(window.openFiles)) {
         if (CanonicalFiles.toCanonicalFile(open.file).equals(canonical)) {
            window.closeFile(open);
         }
      }
   }
}
