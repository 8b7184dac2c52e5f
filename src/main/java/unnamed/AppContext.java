package unnamed;

import java.awt.Component;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.tools.ToolProvider;

/**
 * The application's context: the statics through which every part reaches the one main window.
 * The main window itself is {@link MainWindow}; both classes' accessors return that one object.
 */
public abstract class AppContext extends WorkspaceWindow {
   /** The main window, set when it is built. */
   static MainWindow instance;
   /** The debug session last started. */
   static Workspace session;

   /** Forgets the debug session once the debugger panel lets go of it. */
   public static void resetState() {
      session = null;
   }

   /** Finds class sources in the working folder, by package folders. */
   public static UriHandler defaultHandler() {
      return sourcesUnder(WorkingDirectories.getFile());
   }

   /** Finds class sources under the folder, by package folders: pkg/name/Source.java. */
   static UriHandler sourcesUnder(java.io.File root) {
      return (className, sourceFile) -> {
         int dot = className.lastIndexOf('.');
         String folder = dot < 0 ? "" : className.substring(0, dot).replace('.', '/') + "/";
         java.io.File file = new java.io.File(root, folder + sourceFile);
         return file.isFile() ? file.toURI() : null;
      };
   }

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

   public static WorkspaceWindow getWorkspace() {
      return instance;
   }

   /**
    * The docked frame next to the frame of the given viewer in the desktop, in the given direction, or null at the
    * end.
    */
   public JInternalFrame findFrame(DesktopWindow viewer, boolean forward) {
      JInternalFrame[] frames = instance.getDesktopPane().getAllFrames();
      for (int i = 0; i < frames.length; i++) {
         if (frames[i] instanceof FocusManagerPanel && ((FocusManagerPanel) frames[i]).getViewer() == viewer) {
            int next = forward ? i + 1 : i - 1;
            return next >= 0 && next < frames.length ? frames[next] : null;
         }
      }
      return null;
   }

   /**
    * Whether the action can be done now: compiling needs the JDK's compiler. When it cannot and tell is set, the
    * user is told why.
    */
   public static boolean checkAction(ActionKind kind, Component parent, Object target, String what, boolean tell) {
      boolean possible = kind != ActionKind.COMPILE || ToolProvider.getSystemJavaCompiler() != null;
      if (!possible && tell) {
         MessageDialog.showError(parent, "No Java compiler is at hand for " + what + ".");
      }
      return possible;
   }

   /** What the main window dispatches events for, and the component that asked. */
   EventType eventType = EventType.NONE;
   Component eventSource;

   public void dispatch(EventType type, Component source) {
      eventType = type;
      eventSource = source;
   }

   public EventType getEventType() {
      return eventType;
   }

   /** Lays out and draws the main window again. */
   public static void refresh() {
      instance.update();
   }

   /** Lays out and draws the window again. */
   public void update() {
      revalidate();
      repaint();
   }

   /** The menu item of the viewer windows' Edit menu that finds a text: the main window's find. */
   public static JMenuItem createFindItem() {
      JMenuItem item = new JMenuItem("Find...");
      item.addActionListener(e -> instance.showFind());
      return item;
   }

   /** The looks and feels that can be chosen. */
   public static UIManager.LookAndFeelInfo[] getLookAndFeels() {
      return UIManager.getInstalledLookAndFeels();
   }

   public static Workspace getSession() {
      return session;
   }
}
