package unnamed;

import javax.swing.JFrame;

/**
 * The application's context: the statics through which every part reaches the one main window.
 * The main window itself is {@link MainWindow}; both classes' accessors return that one object.
 */
public abstract class AppContext extends JFrame {
   /** The main window, set when it is built. */
   static MainWindow instance;
   /** The debug session last started. */
   static Workspace session;

   AppContext(String title) {
      super(title);
   }

   public static AppContext getInstance() {
      return instance;
   }

   public static MainWindow getMainWindow() {
      return instance;
   }

   public static MainWindow getMainFrame() {
      return instance;
   }

   public static Workspace getSession() {
      return session;
   }
}
