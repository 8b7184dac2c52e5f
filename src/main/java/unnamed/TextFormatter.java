package unnamed;

import java.nio.charset.Charset;

/** The head of an XML document: its declaration with the charset, then the text as a comment. */
public final class TextFormatter {
   private TextFormatter() {
   }

   public static String format(CharsetDefaults data, char[] buffer, int offset, Charset charset, String text) {
      String head = "<?xml version=\"1.0\" encoding=\"" + (charset == null ? "UTF-8" : charset.name()) + "\"?>\n";
      return text == null ? head : head + "<!-- " + text + " -->\n";
   }
}
