package unnamed;

/**
 * A document a dialog edits: its entries (one signature a line) and its text the suggestions come from; as a
 * DocumentHostListener, the window it belongs to.
 */
public interface DocumentHost extends DocumentHostListener {
   default String getEntries() {
      return null;
   }

   default void setEntries(String entries) {
   }

   default String getText() {
      return "";
   }
}
