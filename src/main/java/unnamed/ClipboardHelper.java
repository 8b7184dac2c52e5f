package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/** Reads the system clipboard. */
public final class ClipboardHelper {
   private ClipboardHelper() {
   }

   /** The clipboard's text, or null when it holds none. */
   public static String getText(Toolkit toolkit) {
      try {
         return (String) toolkit.getSystemClipboard().getData(DataFlavor.stringFlavor);
      } catch (UnsupportedFlavorException | IOException | IllegalStateException e) {
         return null;
      }
   }
}
