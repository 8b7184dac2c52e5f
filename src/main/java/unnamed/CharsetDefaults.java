package unnamed;

import java.util.BitSet;

/** The settings of documents: flags and values by number. */
public class CharsetDefaults {
   final BitSet flags = new BitSet();

   public boolean hasFlag(int flag) {
      return flags.get(flag);
   }
}
