package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/** The settings a document is scanned and parsed with: its language features, by number. */
public class ParserContext {
   BitSet features = new BitSet();
   /** The slot of the document's language in LanguageRegistry. */
   int language;
   /** The indent step, in columns. */
   int indentWidth = 4;
   private final List<ProjectListener> listeners = new ArrayList<>();

   public ParserContext() {
   }

   public ParserContext(int language) {
      this.language = language;
   }

   /** The features of documents that have no settings of their own. */
   public static BitSet defaults() {
      return (BitSet) DEFAULT.features.clone();
   }

   public void setOptions(BitSet options) {
      features = (BitSet) options.clone();
      changed();
   }

   public void setIndentWidth(int indentWidth) {
      this.indentWidth = indentWidth;
      changed();
   }

   /** The listener hears each change of these settings. */
   public void addListener(ProjectListener listener) {
      listeners.add(listener);
   }

   private void changed() {
      for (ProjectListener listener : listeners) {
         listener.onProjectChanged(language, null, null);
      }
   }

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
