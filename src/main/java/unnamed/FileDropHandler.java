package unnamed;

import java.awt.Point;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Handles files dropped onto the main window.
 *
 */
class FileDropHandler implements FileDropTarget {
   final MainWindow owner;

   /**
    * Creates a new instance, associated with the main window.
    *
    * @param owner the associated main window
    */
   FileDropHandler(MainWindow owner) {
      this.owner = owner;
   }

   @Override
   public void dropFiles(List<? extends File> files, Point point) {
      // On macOS the files are opened later on the event thread.
      if (OsUtil.isMacOs()) {
         SwingUtilities.invokeLater(() -> owner.openFiles(files, false, -1));
      }
      else {
         owner.openFiles(files, false, -1);
      }
   }

   @Override
   public boolean accepts(Point point) {
      return true; // Always accept.
   }
}
