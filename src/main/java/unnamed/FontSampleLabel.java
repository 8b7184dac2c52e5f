package unnamed;

import java.awt.Font;

import javax.swing.JLabel;

/** A label that shows its text in a font, as a preview of the font. */
public class FontSampleLabel extends JLabel {
   public FontSampleLabel(String text, String fontName) {
      super(text);
      setFont(new Font(fontName, Font.PLAIN, getFont().getSize()));
   }
}
