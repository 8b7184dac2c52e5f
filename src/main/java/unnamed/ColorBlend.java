package unnamed;

import java.awt.Color;

/** Colours for text that must stand out on a selection. */
public final class ColorBlend {
   private ColorBlend() {
   }

   /**
    * Of the colour and its highlight, the one farther in brightness from the selection's background, tinted a quarter
    * towards the selection's text colour.
    */
   public static Color blend(Color text, Color background, Color color, Color highlight) {
      Color chosen = Math.abs(brightness(highlight) - brightness(background)) > Math.abs(brightness(color)
            - brightness(background)) ? highlight : color;
      return new Color((chosen.getRed() * 3 + text.getRed()) / 4, (chosen.getGreen() * 3 + text.getGreen()) / 4,
            (chosen.getBlue() * 3 + text.getBlue()) / 4);
   }

   private static int brightness(Color c) {
      return (c.getRed() * 299 + c.getGreen() * 587 + c.getBlue() * 114) / 1000;
   }
}
