/*
 * Holds the application's directory locations in static fields that stay null until setRootDir is
 * called. That call derives every location except the settings directory from the root. It logs
 * and ends the process when the configuration directory is missing, is not a directory or cannot
 * be listed. The plugin directory is sought in one of two places depending on the root directory's
 * name, and is left null unless it exists as a directory. Directory names come from a string table
 * decoded when the class loads.
 */
package unnamed;

import java.io.File;
import java.net.URI;

/**
 * Provides the application's configuration/settings directories.
 *
 */
public final class ProjectDirectories {
   private static File rootDir;
   private static URI rootUri;

   private static File settingsDir;
   private static URI settingsUri;

   private static File configDir;

   private static File pluginDir;
   private static File logDir;
   private static File tempDir;
   private static File exampleDir;

   private ProjectDirectories() {
   }

   /**
    * The log directory.
    */
   public static File getLogDir() {
      return logDir;
   }

   /**
    * The configuration file directory.
    */
   public static File getConfigDir() {
      return configDir;
   }

   /**
    * The plugin directory.
    */
   public static File getPluginDir() {
      return pluginDir;
   }

   public static URI getSettingsUri() {
      return settingsUri;
   }

   public static File getSettingsDir() {
      return settingsDir;
   }

   public static File getTempDir() {
      return tempDir;
   }

   /** The folder the program is installed in: the root folder. */
   public static File getInstallDir() {
      return rootDir;
   }

   /** The install folder's library folder. */
   public static File getLibDir() {
      // Builds a new File on each call, relative to the current root.
      return new File(rootDir, "lib");
   }

   public static File getRootDir() {
      return rootDir;
   }

   public static URI getRootUri() {
      return rootUri;
   }

   public static File getExampleDir() {
      return exampleDir;
   }

   /**
    * Changes only settingsDir; settingsUri is set from the configuration directory by setRootDir.
    */
   public static void setSettingsDir(File settingsDir) {
      ProjectDirectories.settingsDir = settingsDir;
   }

   /**
    * dir must be non-null, because toURI is called on it at once.
    */
   public static void setRootDir(File dir) {
      rootDir = dir;
      rootUri = rootDir.toURI();

      configDir = new File(ProjectDirectories.rootDir, dirStrings[5]);
      settingsUri = configDir.toURI();
      if (!configDir.exists()) {
         String path = configDir.getPath();
         Logger.log(dirStrings[9] + path + dirStrings[2]);
         CoreUtils.exitProcess(1);
      }
      if (!configDir.isDirectory()) {
         String path = configDir.getPath();
         Logger.log(dirStrings[12] + path + dirStrings[0]);
         CoreUtils.exitProcess(1);
      }
      // File.list() returns null when the path cannot be listed as a directory, for example on an
      // I/O error.
      if (configDir.list() == null) {
         String path = configDir.getPath();
         Logger.log(dirStrings[1] + path + dirStrings[6]);
         CoreUtils.exitProcess(1);
      }

      // When the root's name equals dirStrings[7], the plugin directory is sought three levels
      // above the root, under dirStrings[4]/dirStrings[13]/dirStrings[8]. Otherwise it is a child
      // of the root. Example: root a/b/c/d yields a/[4]/[13]/[8]. With fewer than three ancestors,
      // pluginDir is not assigned here.
      if (!rootDir.getName().equals(dirStrings[7])) {
         pluginDir = new File(rootDir, dirStrings[14]);
      }
      else {
         File parent = ProjectDirectories.rootDir.getParentFile();
         if (parent != null && ((parent = parent.getParentFile()) != null) && ((parent = parent.getParentFile()) != null)) {
            pluginDir = new File(new File(new File(parent, dirStrings[4]), dirStrings[13]), dirStrings[8]);
         }
      }
      // A candidate that is absent or not a directory becomes null, so callers of getPluginDir
      // must handle null.
      if (pluginDir != null && (!pluginDir.exists() || !pluginDir.isDirectory())) {
         pluginDir = null;
      }

      // These three are only derived; unlike the configuration directory, they are not checked for
      // existence.
      logDir = new File(rootDir, dirStrings[11]);
      tempDir = new File(rootDir, dirStrings[3]);
      exampleDir = new File(rootDir, dirStrings[10]);
   }

   private static final String[] dirStrings = ps();

   // Decodes the string table used by this class.
   private static String[] ps() {
      // Decodes two length-prefixed segments into one table. The first segment uses key 0x30 with
      // a first entry length of 4, and the second uses key 0x1A with a first length of 7. After
      // each entry, the next char gives the following entry's length.
      String[] array = new String[15];
      int counter = 0;
      String input = "";
      int end = "".length();
      char r = (char) 4;
      int offset = -1;
      outer:
      while (true) {
         int lVal = 0x30;
         offset++;
         String part = input.substring(offset, offset + r);
         int rVal = -1;
         while (true) {
            String xorResult = decodeString(lVal, decodeChars(part));
            switch (rVal) {
               case 0:
                  array[counter++] = xorResult;
                  if ((offset += r) < end) {
                     r = input.charAt(offset);
                     break;
                  }
                  return array;
               default:
                  array[counter++] = xorResult;
                  if ((offset += r) < end) {
                     r = input.charAt(offset);
                     continue outer;
                  }
                  input = "";
                  end = "".length();
                  r = (char) 7;
                  offset = -1;
                  break;
            }
            lVal = 0x1A;
            offset++;
            part = input.substring(offset, offset + r);
            rVal = 0;
         }
      }
   }

   private static char[] decodeChars(final java.lang.String arg0) {
      final char[] ref = arg0.toCharArray();
      if (ref.length < 2) {
         // An array shorter than two chars first has its first char XORed with 0xF.
         ref[0] ^= 0xF;
      }
      return ref;
   }

   /**
    * XORs each char in place with rand XOR a key picked by its position modulo 7, then returns the
    * interned string.
    */
   private static String decodeString(final int rand, final char[] charArray) {
      int masker;
      int k = rand;

      final char[] array = charArray;
      final int length = array.length;
      int offset = 0;

      while (true) {
         int lVal = length;
         if (offset >= lVal) {
            return new String(array).intern();
         }

         switch (offset % 7) {
            case 0: {
               masker = 0x56;
               break;
            }
            case 1: {
               masker = 0x47;
               break;
            }
            case 2: {
               masker = 0x7;
               break;
            }
            case 3: {
               masker = 0x79;
               break;
            }
            case 4: {
               masker = 0xD;
               break;
            }
            case 5: {
               masker = 0x61;
               break;
            }
            default: {
               masker = 0xF;
               break;
            }
         }

         array[offset] ^= (char)(masker ^ k);
         offset++;
      }
   }

}
