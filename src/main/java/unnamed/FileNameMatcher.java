package unnamed;

/** Hexadecimal digits, as unicode escapes in names and strings use them. */
public final class FileNameMatcher {
   private FileNameMatcher() {
   }

   /** The digit's value, or -1 when the char is no hexadecimal digit. */
   public static byte hexDigitValue(char c) {
      return (byte) Character.digit(c, 16);
   }
}
