package unnamed;

import java.awt.Color;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import solsavo.Colors;

/** The theme's colours, by role. */
public final class ColorScheme {
   private static final ColorScheme INSTANCE = new ColorScheme();

   private final Map<Colors, Color> colors = new EnumMap<>(Colors.class);

   private ColorScheme() {
      colors.put(Colors.FG, new Color(33, 33, 33));
      colors.put(Colors.BG, Color.WHITE);
      colors.put(Colors.BG_BLUE, new Color(0, 90, 200));
      colors.put(Colors.BG_RED, new Color(200, 40, 40));
      colors.put(Colors.BG_GREEN, new Color(40, 150, 60));
      colors.put(Colors.HL_RED, new Color(255, 90, 90));
   }

   public static ColorScheme getInstance() {
      return INSTANCE;
   }

   /** The border of panels that stand out: a thin line in the foreground colour. */
   public Border getPanelBorder() {
      return BorderFactory.createLineBorder(getColor(Colors.FG));
   }

   public Color getColor(Colors color) {
      return colors.get(color);
   }
}
