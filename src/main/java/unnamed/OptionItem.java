package unnamed;

/** A unit a unit box offers: a value is shown as value * scale - offset. */
public class OptionItem {
   public final String label;
   public final double scale;
   public final double offset;

   public OptionItem(String label, double scale, double offset) {
      this.label = label;
      this.scale = scale;
      this.offset = offset;
   }
}
