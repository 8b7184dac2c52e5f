package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/** Swing helpers for painting and measuring text; shares SwingUtil's. */
public class SwingUtils extends SwingUtil {
   /** Turns antialiasing of shapes and text on or off. */
   public static void setRenderingHints(Graphics2D g, boolean antialias) {
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            antialias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
      g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
            antialias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
   }

   /** The width of the text as the graphics draws it, rounded up. */
   public static int stringWidth(String text, FontMetrics metrics, Graphics g) {
      return substringWidth(text, 0, text.length(), metrics, g);
   }

   public static int substringWidth(String text, int begin, int end, FontMetrics metrics, Graphics g) {
      return (int) Math.ceil(metrics.getStringBounds(text, begin, end, g).getWidth());
   }
}
