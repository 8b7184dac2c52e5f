package unnamed;

import java.util.BitSet;

/** The settings a document is scanned and parsed with: its language features, by number. */
public class ParserContext {
   final BitSet features = new BitSet();
   /** The slot of the document's language in LanguageRegistry. */
   int language;

   public boolean hasFeature(int feature) {
      return features.get(feature);
   }

   /** A format option (0 to 5) of the document: the feature bit of that number. */
   public boolean readFlag(int option) {
      return hasFeature(option);
   }

   public int getLanguage() {
      return language;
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
