package unnamed;

import java.io.File;
import java.nio.charset.Charset;

/** What the program knows of files. */
public final class DataModel {
   private DataModel() {
   }

   /** The charset the file is read in. */
   public static Charset charsetOf(File file) {
      return CharsetDefaults.getDefaultCharset();
   }
}
