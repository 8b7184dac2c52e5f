package unnamed;

/** Comparison helpers. */
public final class HashUtil {
   private HashUtil() {
   }

   /** Compares a[0] with a[1], then a[2] with a[3], and so on: the first pair that differs decides. */
   public static int compareInPairs(int[] values) {
      for (int i = 0; i + 1 < values.length; i += 2) {
         int result = Integer.compare(values[i], values[i + 1]);
         if (result != 0) {
            return result;
         }
      }
      return 0;
   }
}
