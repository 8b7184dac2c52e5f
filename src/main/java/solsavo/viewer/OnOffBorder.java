package solsavo.viewer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/** A thin edge in the component's foreground colour that is painted, and takes room, only while it is visible. */
public abstract class OnOffBorder implements Border {
   public boolean isVisible() {
      return true;
   }

   @Override
   public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
      if (isVisible()) {
         g.setColor(c.getForeground());
         g.drawRect(x, y, width - 1, height - 1);
      }
   }

   @Override
   public Insets getBorderInsets(Component c) {
      return isVisible() ? new Insets(1, 1, 1, 1) : new Insets(0, 0, 0, 0);
   }

   @Override
   public boolean isBorderOpaque() {
      return false;
   }
}
