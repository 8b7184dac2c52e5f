package unnamed;

import java.io.IOException;

/** Asks the program's web server for the newest version. */
public final class UpdateChecker {
   private UpdateChecker() {
   }

   /** The newest version's text, as the server's version.txt holds it. */
   public static String check() throws IOException {
      String text = HttpUtil.getText(null, "/version.txt", null, 5000, null, 0, 10000);
      if (text == null) {
         throw new IOException("No answer from the update server (set " + HttpUtil.SERVER_PROPERTY + ")");
      }
      return text.trim();
   }
}
