package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/** The window the user works in: the main window, as the parts that work with its workspace see it. */
public abstract class WorkspaceWindow extends JFrame {
   WorkspaceWindow(String title) {
      super(title);
   }

   /** Runs a command that a part of the program does not handle itself. */
   public abstract void dispatch(ActionEvent event);

   /** Finds a text in the document that has the focus. */
   public abstract void showFind();
}
