package unnamed;

import java.awt.Color;

/**
 * Char helpers of the source formatter; as an object, the styles of highlighted text: a colour and flags (2 bold, 1
 * italic) for each style number (1 to 6 token classes, 13 braces, 14 parentheses, 15 brackets).
 */
public class CharUtil {
   private static final char[] HEX = "0123456789ABCDEF".toCharArray();
   private static final Color[] COLORS = {Color.BLACK, new Color(0, 0, 160), new Color(0, 120, 0),
         new Color(160, 0, 0), new Color(120, 0, 120), Color.GRAY, new Color(0, 110, 110)};

   /** The colour of the style; styles beyond the token classes are drawn in the default colour. */
   public Color getColor(int style) {
      return style > 0 && style < COLORS.length ? COLORS[style] : getDefaultColor();
   }

   public Color getDefaultColor() {
      return Color.BLACK;
   }

   /** Keywords (style 1) are bold, comments (style 5) italic. */
   public int getFlags(int style) {
      return style == 1 ? 2 : style == 5 ? 1 : 0;
   }

   /** Whether the char shows as blank: white space or a no-break space. */
   public static boolean isBlankChar(char c) {
      return Character.isWhitespace(c) || c == '\u00A0';
   }

   /** Writes each char of in as two hex digits into out (low byte of the char). */
   public static void splitCodes(char[] in, char[] out) {
      for (int i = 0; i < in.length && 2 * i + 1 < out.length; i++) {
         out[2 * i] = HEX[in[i] >> 4 & 0xF];
         out[2 * i + 1] = HEX[in[i] & 0xF];
      }
   }
}
