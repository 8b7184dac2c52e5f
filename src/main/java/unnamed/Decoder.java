package unnamed;

/** Text from decoded characters. */
public final class Decoder {
   private Decoder() {
   }

   public static String decode(char[] chars, int length) {
      return new String(chars, 0, length);
   }
}
