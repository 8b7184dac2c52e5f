package flgl.util;

/** A size in space: on the drawing plane, with a depth. */
public class DDimension3 {
   public double width;
   public double height;
   public double depth;

   public DDimension3(double width, double height, double depth) {
      this.width = width;
      this.height = height;
      this.depth = depth;
   }
}
