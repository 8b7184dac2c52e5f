package unnamed;

/** The orders a zip viewer lists entries in: as stored, or by name, size or date. */
public enum SortOrder implements Identifiable {
   SORT_ORIGINAL("As Stored"), SORT_NAME("By Name"), SORT_SIZE("By Size"), SORT_DATE("By Date");

   private final String label;

   SortOrder(String label) {
      this.label = label;
   }

   @Override
   public String getID() {
      return name();
   }

   @Override
   public int getIndex() {
      return ordinal();
   }

   @Override
   public String toString() {
      return label;
   }
}
