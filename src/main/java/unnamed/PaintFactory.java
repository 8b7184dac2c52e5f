package unnamed;

import java.awt.Color;

import solsavo.Colors;

/** The theme's colours, as painting code asks for them (see ColorScheme). */
public final class PaintFactory {
   private static final PaintFactory INSTANCE = new PaintFactory();

   public static PaintFactory getInstance() {
      return INSTANCE;
   }

   public Color getColor(Colors color) {
      return ColorScheme.getInstance().getColor(color);
   }
}
