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

   /**
    * What follows a class's path in a page address of the base URL: a source server ("/src/" or "/source/" in it)
    * serves the source file's own extension, documentation pages end in ".html".
    */
   public static String suffix(String sourceFile, String baseUrl) {
      boolean sources = baseUrl.contains("/src/") || baseUrl.contains("/source/");
      return sources && sourceFile.lastIndexOf('.') >= 0 ? sourceFile.substring(sourceFile.lastIndexOf('.')) : ".html";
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
