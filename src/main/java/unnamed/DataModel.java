package unnamed;

import java.io.File;
import java.nio.charset.Charset;

/** What the program knows of files. */
public final class DataModel {
   private DataModel() {
   }

   /** The charset the file is read in. */
   /** What the file holds, as a title tells it: its name and the format it belongs to. */
   public static String a(File file, FileFormat format) {
      return file.getName() + (format == null ? "" : " (" + format.c_4() + ")");
   }

   public static Charset charsetOf(File file) {
      return CharsetDefaults.getDefaultCharset();
   }
}
