package unnamed;

import java.awt.Component;
import java.io.File;
import java.util.EnumSet;

/** Opens a source file of a format for the debugger, in the main window. */
public final class SourceOpener {
   private SourceOpener() {
   }

   /**
    * Opens the source (the format's own file when null); with DEBUG it is run by the attached session and DefaultLocator
    * keeps it. The other arguments name the window and canvas it opens in, which the main window does not have.
    */
   public static void open(FileFormat format, Object view, File source, int kind, Component parent, Object canvas,
         EnumSet<OpenFlag> flags, Object position, int wrapFlags) {
      File file = source != null ? source : format.getSourceFile();
      if (!MainWindow.getInstance().openFile(file, parent, false, false, false, false, false)) {
         MessageDialog.showError(parent, "Cannot read " + file.getPath());
         return;
      }
      OpenFile open = OpenFile.forFile(file);
      if (open != null && flags.contains(OpenFlag.DEBUG)) {
         new DataModel(open).setFlag(true);
         DefaultLocator.instance().files.add(open);
      }
   }
}
