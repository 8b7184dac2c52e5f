package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.dnd.DragSource;
import java.awt.event.AWTEventListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/** Small Swing helpers. */
public class SwingUtil {
   /** The modifier of menu shortcuts on this platform (Ctrl, or Command on a Mac). */
   public static final int shortcutMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();

   /** The screen configuration that holds the middle of the rectangle, or the default screen's. */
   /** The selected item of the box. */
   @SuppressWarnings("unchecked")
   public static <T> T getSelectedItem(JComboBox<T> box) {
      return (T) box.getSelectedItem();
   }

   public static GraphicsConfiguration getGraphicsConfiguration(Rectangle area) {
      GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
      for (GraphicsDevice device : env.getScreenDevices()) {
         GraphicsConfiguration config = device.getDefaultConfiguration();
         if (config.getBounds().contains(area.getCenterX(), area.getCenterY())) {
            return config;
         }
      }
      return env.getDefaultScreenDevice().getDefaultConfiguration();
   }

   /** The component itself when it is a window, else the window that holds it. */
   public static Window getWindow(Component component) {
      return component == null || component instanceof Window ? (Window) component
            : SwingUtilities.getWindowAncestor(component);
   }

   /** Whether this platform shows an image while dragging. */
   public static boolean isDragImageSupported() {
      return DragSource.isDragImageSupported();
   }

   /** The image shown under the pointer while an item is dragged: a small framed box. */
   public static Image createDragImage(Toolkit toolkit) {
      BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g = image.createGraphics();
      g.setColor(new Color(0, 0, 0, 96));
      g.fillRect(0, 0, 16, 16);
      g.setColor(Color.BLACK);
      g.drawRect(0, 0, 15, 15);
      g.dispose();
      return image;
   }

   public static void addAWTEventListener(AWTEventListener listener, long eventMask) {
      Toolkit.getDefaultToolkit().addAWTEventListener(listener, eventMask);
   }

   public static void removeAWTEventListener(AWTEventListener listener) {
      Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
   }

   /** The text in lines of at most the width as the graphics draws them, broken at blanks (a longer word stands alone). */
   public static List<String> wrapText(String text, Graphics g, int width) {
      List<String> lines = new ArrayList<>();
      StringBuilder line = new StringBuilder();
      for (String word : text.split(" ")) {
         String longer = line.length() == 0 ? word : line + " " + word;
         if (line.length() > 0 && g.getFontMetrics().stringWidth(longer) > width) {
            lines.add(line.toString());
            line = new StringBuilder(word);
         } else {
            line = new StringBuilder(longer);
         }
      }
      lines.add(line.toString());
      return lines;
   }
}
