package unnamed;

import java.awt.Component;
import java.io.File;
import java.util.EnumSet;

/** A viewer window's file chooser: titled, without choices or charset. */
public class FileChooserDialog2 extends FileChooserDialog {
   public FileChooserDialog2(DialogType type, Component parent, String title, EnumSet<FileChooserFlag> flags,
         File start) {
      super(type, parent, title, null, null, null, EnumSet.of(ChooserFeature.NO_LANGUAGE_FILTERS), flags, start);
   }
}
