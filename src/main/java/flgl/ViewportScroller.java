package flgl;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/** A strip beside a scrolled view (a scroll pane's corner) of a fixed size, filled with its background colour. */
public class ViewportScroller extends JComponent {
   public ViewportScroller(int w, int h, boolean vertical) {
      setPreferredSize(vertical ? new Dimension(w, h) : new Dimension(h, w));
      setOpaque(true);
   }

   @Override
   protected void paintComponent(Graphics g) {
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
   }
}
