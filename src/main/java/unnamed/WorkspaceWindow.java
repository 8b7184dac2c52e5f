package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.UIManager;

/** The window the user works in: the main window, as the parts that work with its workspace see it. */
public abstract class WorkspaceWindow extends JFrame {
   WorkspaceWindow(String title) {
      super(title);
   }

   /** The working folder's path, or "" when there is none. */
   public String getWorkingDirectory() {
      File folder = WorkingDirectories.getFile();
      return folder == null ? "" : folder.getPath();
   }

   /** The class of the look and feel in use. */
   public String getLookAndFeelClassName() {
      return UIManager.getLookAndFeel().getClass().getName();
   }

   /** Switches to the look and feel (its fonts scaled to the screen); its name, or null when it cannot be set. */
   public abstract String applyLookAndFeel(String className, String name, Component parent);

   /** Takes a structure spec imported from XML, for the work file it names. */
   public abstract void importStructure(File workFile, StructureSpec spec);

   /** Runs a command that a part of the program does not handle itself. */
   public abstract void dispatch(ActionEvent event);

   /** Finds a text in the document that has the focus. */
   public abstract void showFind();
}
