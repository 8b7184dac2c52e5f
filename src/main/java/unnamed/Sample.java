package unnamed;

/** A column of a matrix: its name, the label the matrix window shows, and the scale its values are weighed with. */
public class Sample {
   private final String name;
   private final double scale;

   public Sample(String name, double scale) {
      this.name = name;
      this.scale = scale;
   }

   public String getName() {
      return name;
   }

   public String getLabel() {
      return name;
   }

   public double getScale() {
      return scale;
   }
}
