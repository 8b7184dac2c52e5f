package unnamed;

/** Checks of file names. */
public final class FileNames {
   private FileNames() {
   }

   /** Whether the name ends with the extension, in any case. */
   public static boolean hasExtension(String name, String extension) {
      return CharArrays.endsWithIgnoreCase(name, extension);
   }
}
