package unnamed;

import javax.swing.JLabel;

/** A status label in the palette's colours: one for its text, one for its background. */
public class ColoredLabel extends JLabel {
   public ColoredLabel(String text, ColorName foreground, ColorName background, ColorPalette palette) {
      super(text);
      setForeground(colorOf(foreground, palette));
      setBackground(colorOf(background, palette));
      setOpaque(true);
   }

   private static java.awt.Color colorOf(ColorName name, ColorPalette palette) {
      switch (ColorEnumMap.ordinalMap[name.ordinal()]) {
         case 1:
            return palette.getPrimary();
         case 2:
            return palette.getSecondary();
         default:
            return palette.getAccent();
      }
   }
}
