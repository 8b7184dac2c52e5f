package flgl.util;

/** A point in space: on the drawing plane, with a depth. */
public class DPoint3 {
   public double x;
   public double y;
   public double z;

   public DPoint3(double x, double y, double z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   /** The point as the projection puts it on the screen. */
   public DPoint3(double x, double y, double z, Matrix44 projection) {
      this(projection.scaleX * x + projection.translateX, projection.scaleY * y + projection.translateY, z);
   }

   /** This point moved by screen offsets under one projection, given in the coordinates of another. */
   public DPoint3 slide(Matrix44 from, int dx, int dy, Matrix44 to) {
      DPoint3 screen = new DPoint3(x, y, z, from);
      return new DPoint3((screen.x + dx - to.translateX) / to.scaleX, (screen.y + dy - to.translateY) / to.scaleY, z);
   }
}
