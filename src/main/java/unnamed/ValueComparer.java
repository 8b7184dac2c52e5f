package unnamed;

import java.util.Arrays;
import java.util.Objects;

/** Null-safe equality and hashing over several values. */
public final class ValueComparer {
   private ValueComparer() {
   }

   /** Whether values[0] equals values[1], values[2] equals values[3], and so on. */
   public static boolean pairsEqual(Object[] values) {
      for (int i = 0; i + 1 < values.length; i += 2) {
         if (!Objects.equals(values[i], values[i + 1])) {
            return false;
         }
      }
      return true;
   }

   public static boolean equalsAll(Object... values) {
      return pairsEqual(values);
   }

   public static int hash(int seed, Object[] values) {
      return 31 * seed + Arrays.hashCode(values);
   }

   public static int hashAll(Object... values) {
      return Arrays.hashCode(values);
   }
}
