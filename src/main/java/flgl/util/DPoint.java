package flgl.util;

/** A point of the drawing plane. */
public class DPoint {
   public double x;
   public double y;

   public DPoint(double x, double y) {
      this.x = x;
      this.y = y;
   }
}
