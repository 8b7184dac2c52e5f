package flgl.util;

/** A size on the drawing plane. */
public class DDimension {
   public double width;
   public double height;

   public DDimension(double width, double height) {
      this.width = width;
      this.height = height;
   }
}
