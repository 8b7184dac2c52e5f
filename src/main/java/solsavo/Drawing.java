package solsavo;

import java.awt.Color;

import unnamed.ColorScheme;

/** The colours viewers draw with: the colour scheme's. */
public final class Drawing {
   private Drawing() {
   }

   public static Color getColor(Colors color) {
      return ColorScheme.getInstance().getColor(color);
   }
}
