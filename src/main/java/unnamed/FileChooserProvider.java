package unnamed;

import java.awt.Component;
import java.io.File;

/** Lets the user choose a file or folder. */
public interface FileChooserProvider {
   /** The file chosen, or null when the user cancels. */
   File chooseFile(Component parent, String title, PathKind kind);
}
