package unnamed;

import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.SwingUtilities;

/** Small Swing helpers. */
public class SwingUtil {
   /** The modifier of menu shortcuts on this platform (Ctrl, or Command on a Mac). */
   public static final int shortcutMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();

   /** The screen configuration that holds the middle of the rectangle, or the default screen's. */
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
}
