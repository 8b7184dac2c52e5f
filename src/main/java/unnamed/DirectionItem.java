package unnamed;

/** A direction to search in, with its label. */
public class DirectionItem {
   public final int value;
   private final String label;

   public DirectionItem(int value, String label) {
      this.value = value;
      this.label = label;
   }

   @Override
   public String toString() {
      return label;
   }
}
