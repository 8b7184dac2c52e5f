package unnamed;

/** Reads numbers out of texts. */
public final class ValueParser {
   private ValueParser() {
   }

   /** The decimal number (with an optional minus) that starts at the index. */
   public static IntParseResult parse(String text, int index) {
      int i = index < text.length() && text.charAt(index) == '-' ? index + 1 : index;
      int digits = i;
      while (i < text.length() && Character.isDigit(text.charAt(i))) {
         i++;
      }
      if (i == digits) {
         return new IntParseResult(0, index, true);
      }
      try {
         return new IntParseResult(Long.parseLong(text.substring(index, i)), i, false);
      } catch (NumberFormatException e) {
         return new IntParseResult(0, index, true);
      }
   }
}
