package unnamed;

/** A hash of a token's text that fits in 48 bits, so that a packed token can hold it beside the token type. */
public final class TextHasher {
   private static final long MASK = (1L << 48) - 1;

   private TextHasher() {
   }

   public static long hash(char[] text, int offset, int length) {
      long hash = 1125899906842597L;
      for (int i = offset; i < offset + length; i++) {
         hash = 31 * hash + text[i];
      }
      return (hash ^ (hash >>> 48)) & MASK;
   }
}
