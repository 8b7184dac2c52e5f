package unnamed;

/** Names the Java runtime, for error reports about the platform's clipboard. */
public final class PathUtil {
   private PathUtil() {
   }

   public static String getText() {
      return System.getProperty("java.vendor") + " " + System.getProperty("java.version");
   }
}
