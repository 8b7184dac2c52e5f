package unnamed;


import javax.swing.SwingUtilities;

/** Helpers the tests share: start the program and wait for its window. */
final class TestSupport {
   private TestSupport() {
   }

   /** Starts the program as its README command does, unless its main window is already showing. */
   static MainWindow startProgram() throws Exception {
      MainWindow current = MainWindow.getInstance();
      if (current != null && current.isShowing()) {
         return current;
      }
      Startup.main(new String[0]);
      for (int i = 0; i < 200 && (MainWindow.getInstance() == current); i++) {
         Thread.sleep(50);
      }
      return waitForMainWindow();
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
