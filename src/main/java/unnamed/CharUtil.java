package unnamed;

/** Char helpers of the source formatter. */
public class CharUtil {
   private static final char[] HEX = "0123456789ABCDEF".toCharArray();

   /** Whether the char shows as blank: white space or a no-break space. */
   public static boolean isBlankChar(char c) {
      return Character.isWhitespace(c) || c == '\u00A0';
   }

   /** Writes each char of in as two hex digits into out (low byte of the char). */
   public static void splitCodes(char[] in, char[] out) {
      for (int i = 0; i < in.length && 2 * i + 1 < out.length; i++) {
         out[2 * i] = HEX[in[i] >> 4 & 0xF];
         out[2 * i + 1] = HEX[in[i] & 0xF];
      }
   }
}
