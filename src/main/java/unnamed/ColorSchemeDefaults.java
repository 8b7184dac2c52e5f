package unnamed;

import java.awt.Color;

import solsavo.Colors;

/**
 * Palette backed by the background colors of the current color scheme.
 *
 */
public final class ColorSchemeDefaults implements ColorPalette {
   private static final ColorSchemeDefaults instance = new ColorSchemeDefaults();

   private ColorSchemeDefaults() {
   }

   /**
    * Gets the primary (background) color.
    * @return the primary color
    */
   @Override
   public Color getPrimary() {
      return ColorScheme.getInstance().getColor(Colors.BG_BLUE);
   }

   /**
    * Gets the secondary (background) color.
    * @return the secondary color
    */
   @Override
   public Color getSecondary() {
      return ColorScheme.getInstance().getColor(Colors.BG_RED);
   }

   /**
    * Gets the accent (background) color.
    * @return the accent color
    */
   @Override
   public Color getAccent() {
      return ColorScheme.getInstance().getColor(Colors.BG_GREEN);
   }

   /**
    * Gets an instance of the ColorSchemeDefaults
    * @return ColorSchemeDefaults instance
    */
   public static ColorSchemeDefaults getInstance() {
      return instance;
   }
}
