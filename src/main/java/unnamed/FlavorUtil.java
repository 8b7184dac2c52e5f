package unnamed;

import java.awt.datatransfer.DataFlavor;

/** The data flavor of files on the clipboard: pasting them replaces a field's text. */
public final class FlavorUtil {
   private FlavorUtil() {
   }

   public static DataFlavor getFlavor() {
      return DataFlavor.javaFileListFlavor;
   }
}
