package unnamed;

/** An entry of a choice box: a label and the number it stands for (a scope or a filter). */
public class ComboItem {
   private final String label;
   private final int value;

   public ComboItem(String label, int value) {
      this.label = label;
      this.value = value;
   }

   public int getValue() {
      return value;
   }

   @Override
   public String toString() {
      return label;
   }
}
