/*
 * Asks for confirmation in an OK/Cancel dialog that holds four check boxes, hiding the boxes the
 * flags don't call for, and turns the answer into TrashOptions.
 */
package unnamed;

import java.awt.Component;
import java.util.EnumSet;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

/** Asks whether to trash the files, and what to do beside; the flags tell which choices apply. */
public final class TrashDialog {
   private TrashDialog() {
   }

   /** The choices, or null when the user cancels. */
   public static TrashOptions show(String message, EnumSet<TrashFlag> flags, Component owner) {
      // Every box starts checked, so each choice that is shown is taken unless the user unticks
      // it.
      JCheckBox fromProjects = new JCheckBox("Remove from their projects", true);
      JCheckBox projects = new JCheckBox("Drop the projects they stand for", true);
      JCheckBox classFiles = new JCheckBox("Delete their class files", true);
      JCheckBox openFiles = new JCheckBox("Close them where open", true);
      fromProjects.setVisible(flags.contains(TrashFlag.IN_PROJECTS));
      projects.setVisible(flags.contains(TrashFlag.IS_PROJECT));
      classFiles.setVisible(flags.contains(TrashFlag.HAS_CLASSES));
      openFiles.setVisible(flags.contains(TrashFlag.OPEN));
      int answer = JOptionPane.showConfirmDialog(owner,
            new Object[] {message, fromProjects, projects, classFiles, openFiles}, "Move to Trash",
            JOptionPane.OK_CANCEL_OPTION);
      // Cancel, closing the dialog, or any answer other than OK gives null.
      if (answer != JOptionPane.OK_OPTION) {
         return null;
      }
      // A hidden box counts as not chosen even though it starts checked: for example, without
      // IS_PROJECT, deleteProjects is false.
      return new TrashOptions(fromProjects.isVisible() && fromProjects.isSelected(),
            projects.isVisible() && projects.isSelected(), classFiles.isVisible() && classFiles.isSelected(),
            openFiles.isVisible() && openFiles.isSelected());
   }
}
