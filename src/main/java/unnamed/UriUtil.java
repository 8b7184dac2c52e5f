package unnamed;

import java.awt.Component;
import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/** Opens web pages in the user's browser. */
public final class UriUtil {
   private UriUtil() {
   }

   /** Whether pages can be opened in a browser here. */
   public static boolean canOpen() {
      return Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE);
   }

   /** Opens the page; tells the user when it cannot be opened. */
   public static void open(String uri, Component parent) {
      try {
         Desktop.getDesktop().browse(new URI(uri));
      } catch (IOException | URISyntaxException | UnsupportedOperationException e) {
         MessageDialog.showError(parent, "Cannot open " + uri + ": " + e.getMessage());
      }
   }
}
