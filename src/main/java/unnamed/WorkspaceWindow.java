package unnamed;

import javax.swing.JFrame;

/** The window the user works in: the main window, as the parts that work with its workspace see it. */
public abstract class WorkspaceWindow extends JFrame {
   WorkspaceWindow(String title) {
      super(title);
   }
}
