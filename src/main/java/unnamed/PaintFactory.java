package unnamed;

import java.awt.Color;
import java.util.EnumMap;
import java.util.Map;

import solsavo.Colors;

/** The theme's colours. */
public final class PaintFactory {
   private static final PaintFactory INSTANCE = new PaintFactory();

   private final Map<Colors, Color> colors = new EnumMap<>(Colors.class);

   private PaintFactory() {
      colors.put(Colors.BG_BLUE, new Color(0, 90, 200));
   }

   public static PaintFactory getInstance() {
      return INSTANCE;
   }

   public Color getColor(Colors color) {
      return colors.get(color);
   }
}
