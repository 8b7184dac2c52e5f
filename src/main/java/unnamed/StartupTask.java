package unnamed;

import javax.swing.SwingUtilities;

class StartupTask implements Runnable {
   @Override
   public void run() {
      // Computes the version off the event thread, then hands it to the Swing thread.
      String version = Startup.readVersion();
      SwingUtilities.invokeLater(new MainFrame(
              version));
   }
}
