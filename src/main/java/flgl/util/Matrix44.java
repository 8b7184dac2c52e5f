package flgl.util;

import java.awt.Font;

/** The projection of the drawing plane onto the screen: a scaling, then a translation. */
public class Matrix44 {
   public final double scaleX;
   public final double scaleY;
   public final double translateX;
   public final double translateY;

   public Matrix44(double scaleX, double scaleY, double translateX, double translateY) {
      this.scaleX = scaleX;
      this.scaleY = scaleY;
      this.translateX = translateX;
      this.translateY = translateY;
   }

   /** The font at the projection's vertical scale. */
   public Font scaledFont(Font font) {
      return font.deriveFont((float) (font.getSize2D() * scaleY));
   }
}
