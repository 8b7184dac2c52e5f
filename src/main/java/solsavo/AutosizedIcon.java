package solsavo;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/** Icons that grow with the font; they grow to a largest size. One draws a resizable icon at the size it is set to. */
public class AutosizedIcon implements ScalableIcon {
   /** The largest size an icon grows to, in pixels. */
   static int maxSize = 64;

   private final ResizableIcon icon;

   public AutosizedIcon(ResizableIcon icon) {
      this.icon = icon;
   }

   public static int getMaxSize() {
      return maxSize;
   }

   @Override
   public void setup(int width, int height) {
      icon.setup(width, height);
   }

   @Override
   public Image getImage(GraphicsConfiguration configuration) {
      BufferedImage image = configuration.createCompatibleImage(icon.getIconWidth(), icon.getIconHeight(),
            Transparency.TRANSLUCENT);
      Graphics2D g = image.createGraphics();
      icon.paintIcon(null, g, 0, 0);
      g.dispose();
      return image;
   }
}
