package unnamed;

import java.awt.Cursor;

/** Shows the wait cursor on the main window while work runs; calls nest. */
public final class WaitCursorManager {
   private static int depth;

   private WaitCursorManager() {
   }

   public static void pushWaitCursor() {
      if (depth++ == 0 && MainWindow.getInstance() != null) {
         MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      }
   }

   public static void popWaitCursor() {
      if (depth > 0 && --depth == 0 && MainWindow.getInstance() != null) {
         MainWindow.getInstance().setCursor(Cursor.getDefaultCursor());
      }
   }
}
