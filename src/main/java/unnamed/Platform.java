package unnamed;

/** The operating system, as the files and downloads see it (see OsUtil). */
public final class Platform {
   private Platform() {
   }

   public static boolean isWindows() {
      return OsUtil.isWindows();
   }

   public static boolean isUnix() {
      return OsUtil.isUnix();
   }
}
