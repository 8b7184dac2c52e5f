package unnamed;

/** Numbers written with a fixed width. */
public final class IntFormat {
   private IntFormat() {
   }

   /** The number with leading zeros to the width. */
   public static String zeroPadded(int value, int width) {
      return String.format("%0" + width + "d", value);
   }
}
