package unnamed;

/** Process-wide helpers. */
public final class CoreUtils {
   private CoreUtils() {
   }

   public static void exitProcess(int status) {
      System.exit(status);
   }
}
