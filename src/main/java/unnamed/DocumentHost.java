package unnamed;

/** The document a signature list edits: its entries (one signature a line), and its text the suggestions come from. */
public interface DocumentHost {
   String getEntries();

   void setEntries(String entries);

   String getText();
}
