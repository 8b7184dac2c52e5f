/*
 * Turns text into lines that each start with "# "; a null text stays null.
 */
package unnamed;

/** Text as line comments starting with '#'. */
public final class LineFormatter {
   private LineFormatter() {
   }

   public static String format(CharsetDefaults data, char[] buffer, int offset, String text) {
      if (text == null) {
         return null;
      }
      StringBuilder out = new StringBuilder();
      // The limit -1 keeps trailing empty lines: "a\n" splits into "a" and "", giving "# a\n# \n".
      for (String line : text.split("\n", -1)) {
         out.append("# ").append(line).append('\n');
      }
      return out.toString();
   }
}
