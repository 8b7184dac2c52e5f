package unnamed;

import java.util.BitSet;

/** The settings a document is scanned and parsed with: its language features, by number. */
public class ParserContext {
   final BitSet features = new BitSet();

   public boolean hasFeature(int feature) {
      return features.get(feature);
   }
}
