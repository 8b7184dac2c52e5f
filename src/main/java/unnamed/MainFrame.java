package unnamed;

/** Builds and shows the main window on the event thread; StartupTask hands it the version. */
class MainFrame implements Runnable {
   private final String version;

   MainFrame(String version) {
      this.version = version;
   }

   @Override
   public void run() {
      new MainWindow(version).setVisible(true);
   }
}
