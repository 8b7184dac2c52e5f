package unnamed;

/** Reads numbers out of texts. */
public final class ValueParser {
   private ValueParser() {
   }

   /** The whole numbers (separated by commas or blanks) from the index to the end of the line. */
   public static ArrayParseResult parseArray(String text, int index) {
      int end = text.indexOf('\n', index);
      end = end < 0 ? text.length() : end;
      String numbers = text.substring(index, end).trim();
      try {
         int[] values = numbers.isEmpty() ? new int[0]
               : java.util.Arrays.stream(numbers.split("[,\\s]+")).mapToInt(Integer::parseInt).toArray();
         return new ArrayParseResult(values, end, false);
      } catch (NumberFormatException e) {
         return new ArrayParseResult(new int[0], index, true);
      }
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
