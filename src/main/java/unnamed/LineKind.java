package unnamed;

/** How a line of a source is marked. */
public enum LineKind implements Identifiable {
   NONE, CURRENT, ERROR, HIGHLIGHT;

   @Override
   public String getID() {
      return name();
   }

   @Override
   public int getIndex() {
      return ordinal();
   }
}
