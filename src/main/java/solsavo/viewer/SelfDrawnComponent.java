package solsavo.viewer;

import java.awt.Font;

/** A viewer that draws itself, at a scale: its fonts are scaled with it. */
public abstract class SelfDrawnComponent extends ViewerRoot {
   /** The scale the viewer is drawn at. */
   protected double scale = 1.0;

   /** The font as the viewer draws it: scaled. */
   protected Font scaleFont(Font font) {
      return font.deriveFont((float) (font.getSize2D() * getScale()));
   }

   public double getScale() {
      return scale;
   }
}
