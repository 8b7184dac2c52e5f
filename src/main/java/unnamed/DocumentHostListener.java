package unnamed;

import java.io.File;

import javax.swing.JComponent;

/** What the tools that join a viewer window see of it: its title, file, project, content, backup and panel. */
public interface DocumentHostListener {
   default String getTitle() {
      return null;
   }

   default File getFile() {
      return null;
   }

   default ActionHandler getFormat() {
      return null;
   }

   default JComponent getContentComponent() {
      return null;
   }

   default File getBackupFile() {
      return null;
   }

   default int getIndex() {
      return 0;
   }
}
