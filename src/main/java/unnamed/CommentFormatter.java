package unnamed;

/** Text as a docstring at the head of a module. */
public final class CommentFormatter {
   private CommentFormatter() {
   }

   public static String format(CharsetDefaults data, char[] buffer, int offset, String text) {
      return text == null ? null : "\"\"\"" + text + "\"\"\"\n";
   }
}
