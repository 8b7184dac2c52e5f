package solsavo;

import java.awt.GraphicsConfiguration;
import java.awt.Image;

/** An icon that can be drawn at any size, as an image for a screen or a file. */
public interface ScalableIcon {
   void setup(int width, int height);

   /** The icon at the size it is set up to, as an image (a RenderedImage) for the configuration. */
   Image getImage(GraphicsConfiguration configuration);
}
