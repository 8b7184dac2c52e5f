package unnamed;

/** Classes of ASCII chars as bits: 1 decimal digit, 16 hexadecimal digit, 32 octal digit. */
public final class CharClass {
   private static final int DIGIT = 1;
   private static final int HEX = 16;
   private static final int OCTAL = 32;
   private static final byte[] CLASSES = new byte[128];

   static {
      for (char c = '0'; c <= '9'; c++) {
         CLASSES[c] |= DIGIT | HEX | (c <= '7' ? OCTAL : 0);
      }
      for (char c = 'a'; c <= 'f'; c++) {
         CLASSES[c] |= HEX;
         CLASSES[Character.toUpperCase(c)] |= HEX;
      }
   }

   private CharClass() {
   }

   public static boolean isInClass(int c, int classes) {
      return c >= 0 && c < CLASSES.length && (CLASSES[c] & classes) != 0;
   }

   /** Whether the char belongs in a word: a letter, a digit or '_'. */
   public static boolean isWordChar(char c) {
      return Character.isLetterOrDigit(c) || c == '_';
   }

   /** Whether the char belongs in a word or to one of the classes. */
   public static boolean isWordChar(char c, int classes) {
      return isWordChar(c) || isInClass(c, classes);
   }

   public static boolean isDigit(int c) {
      return isInClass(c, DIGIT);
   }

   public static boolean isHexDigit(int c) {
      return isInClass(c, HEX);
   }
}
