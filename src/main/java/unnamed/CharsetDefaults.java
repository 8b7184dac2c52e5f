package unnamed;

import java.nio.charset.Charset;
import java.util.BitSet;

/** The settings of documents: flags and values by number. */
public class CharsetDefaults {
   final BitSet flags = new BitSet();

   public boolean hasFlag(int flag) {
      return flags.get(flag);
   }

   /** The charset of files whose charset is not chosen. */
   public static Charset getDefaultCharset() {
      return Charset.defaultCharset();
   }
}
