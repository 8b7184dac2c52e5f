package unnamed;

import java.util.BitSet;

/** The settings a document is scanned and parsed with: its language features, by number. */
public class ParserContext {
   final BitSet features = new BitSet();

   public boolean hasFeature(int feature) {
      return features.get(feature);
   }

   private static final ParserContext DEFAULT = new ParserContext();
   /** The state the next parse starts in. */
   int state;

   /** The settings of documents that have none of their own. */
   public static ParserContext getDefault() {
      return DEFAULT;
   }

   public void setState(int state) {
      this.state = state;
   }
}
