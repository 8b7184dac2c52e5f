package flgl.gui_util;

import java.awt.Color;

/** Colours of outlines: one that stands out from a background. */
public final class OutlineColor {
   private OutlineColor() {
   }

   /** Black on a light background, white on a dark one; black when there is none. */
   public static Color outlineColor(Color background) {
      if (background == null) {
         return Color.BLACK;
      }
      int brightness = (background.getRed() * 299 + background.getGreen() * 587 + background.getBlue() * 114) / 1000;
      return brightness >= 128 ? Color.BLACK : Color.WHITE;
   }
}
