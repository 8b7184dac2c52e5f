package unnamed;

/** Application-wide settings. */
public final class AppSettings {
   /** Put before the titles of message boxes; null for none. */
   static String titlePrefix;

   private AppSettings() {
   }

   public static String getTitlePrefix() {
      return titlePrefix;
   }

   /** The program's name, put before the names of its threads and files. */
   public static String getNamePrefix() {
      return "DeveloperTool";
   }

   /** Put before the keys of the program's own action properties, so that they clash with no other. */
   public static String getKeyPrefix() {
      return getNamePrefix() + ".";
   }
}
