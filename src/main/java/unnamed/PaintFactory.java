package unnamed;

import java.awt.Color;
import java.awt.Paint;

import solsavo.Colors;

/** The theme's colours, as painting code asks for them (see ColorScheme). */
public final class PaintFactory {
   private static final PaintFactory INSTANCE = new PaintFactory();

   public static PaintFactory getInstance() {
      return INSTANCE;
   }

   public Paint getPaint(Colors color) {
      return getColor(color);
   }

   public Color getColor(Colors color) {
      return ColorScheme.getInstance().getColor(color);
   }
}
