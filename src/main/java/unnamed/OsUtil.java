package unnamed;

import java.util.Locale;

/** Which operating system this is. */
public final class OsUtil {
   private static final String OS = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);

   private OsUtil() {
   }

   public static boolean isWindows() {
      return OS.startsWith("windows");
   }

   public static boolean isMacOs() {
      return OS.startsWith("mac");
   }

   /** Whether the nativ helpers (link lookup, trash, name order) are there; their Java form works everywhere. */
   public static boolean hasNativeSupport() {
      return true;
   }

   /** Whether this is a Unix other than macOS. */
   public static boolean isUnix() {
      return !isWindows() && !isMacOs();
   }

   public static boolean isLinux() {
      return OS.startsWith("linux");
   }

   /** Whether this is a Windows before Windows 10, whose key repeat may fire a step twice. */
   public static boolean isLegacyPlatform() {
      return isWindows() && !OS.matches("windows (1\\d|server|2\\d).*");
   }

   /** Whether the user may not write to the Java installation (a restricted account). */
   public static boolean isRestricted() {
      return !new java.io.File(System.getProperty("java.home")).canWrite();
   }
}
