package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The source files opened for the debugger (by SourceOpener): kept up to date, and closed together. */
public final class DefaultLocator {
   private static final DefaultLocator INSTANCE = new DefaultLocator();
   final List<OpenFile> files = new ArrayList<>();

   private DefaultLocator() {
   }

   public static DefaultLocator instance() {
      return INSTANCE;
   }

   /** Reads the files again when asked, then shows their state in the Window menu; keep leaves the list as it is. */
   public void update(boolean reload, boolean keep) {
      files.removeIf(file -> !keep && !MainWindow.getInstance().openFiles.contains(file));
      for (OpenFile file : files) {
         if (reload) {
            file.reloadAll();
         }
         file.updateStatus();
      }
   }

   /** Closes the files in the main window. */
   public void closeAll() {
      for (OpenFile file : new ArrayList<>(files)) {
         MainWindow.getInstance().closeFile(file);
      }
      files.clear();
   }
}
