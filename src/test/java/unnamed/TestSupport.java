package unnamed;


import javax.swing.SwingUtilities;

/** Helpers the tests share: start the program and wait for its window. */
final class TestSupport {
   private TestSupport() {
   }

   /** Waits until the main window that the start builds is showing. */
   static MainWindow waitForMainWindow() throws Exception {
      for (int i = 0; i < 200; i++) {
         MainWindow[] found = new MainWindow[1];
         SwingUtilities.invokeAndWait(() -> {
            MainWindow w = MainWindow.getInstance();
            if (w != null && w.isShowing()) {
               found[0] = w;
            }
         });
         if (found[0] != null) {
            return found[0];
         }
         Thread.sleep(50);
      }
      throw new AssertionError("main window did not show");
   }
}
