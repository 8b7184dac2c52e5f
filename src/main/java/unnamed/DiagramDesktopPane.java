/*
 * Desktop pane that hands its layout, background colour and display options to a shared
 * DebugSession. Layout is done entirely by the session. Preferred size is either the Swing default
 * or the extent of the positioned frames. Painting fills the background, draws the session's
 * optional message centred at double font size, then an optional grid overlay. Z-order changes are
 * passed on along chains of linked components.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

class DiagramDesktopPane extends JDesktopPane {
   final DebugSession session;

   DiagramDesktopPane(DebugSession session) {
      this.session = session;
   }

   public void doLayout() {
      this.session.layoutAll();
   }

   public Dimension getPreferredSize() {
      if (this.session.useDefaultSize) {
         return super.getPreferredSize();
      } else {
         // Only PositionedFrame instances count, and their extent uses getPosition rather than the
         // frame's own bounds origin.
         int maxX = 0;
         int maxY = 0;
         JInternalFrame[] frames = this.getAllFrames();
         int count = frames.length;

         for(int index = 0; index < count; ++index) {
            JInternalFrame frame = frames[index];
            if (frame instanceof PositionedFrame) {
               PositionedFrame pos = (PositionedFrame)frame;
               Point location = pos.getPosition();
               maxX = Math.max(maxX, location.x + frame.getWidth());
               maxY = Math.max(maxY, location.y + frame.getHeight());
            }
         }

         // Adds a 10-pixel margin; a frame at (100, 50) sized 200x80 gives 310x140.
         return new Dimension(maxX + 10, maxY + 10);
      }
   }

   public void paintComponent(Graphics graphics) {
      graphics.setColor(this.getBackground());
      graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
      String message = this.session.message;
      if (message != null) {
         ((Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
         graphics.setColor(this.session.messageColor);
         Font oldFont = graphics.getFont();
         Font font = oldFont.deriveFont(oldFont.getSize() * 2.0F);
         graphics.setFont(font);
         FontMetrics fontMetrics = graphics.getFontMetrics();
         int height = fontMetrics.getHeight();
         // Leaves one line height of margin on each side; a width of 400 with line height 30 wraps
         // at 340 pixels.
         int maxStrLen = this.getWidth() - height - height;
         List lines = SwingUtil.wrapText(message, graphics, maxStrLen);
         // The widest wrapped line sets one shared left edge, so the lines form a left-aligned
         // block centred horizontally.
         int width = 0;

         for(String str : (List<String>)lines) {
            width = Math.max(width, SwingUtils.stringWidth(str, fontMetrics, graphics));
         }

         int totalHeight = height * lines.size();
         // Centres the block vertically; adding the ascent turns the block's top edge into the
         // first baseline.
         int y = (this.getHeight() - totalHeight) / 2 + fontMetrics.getAscent();

         for(String str : (List<String>)lines) {
            graphics.drawString(str, (this.getWidth() - width) / 2, y);
            y += height;
         }
      }

      // Drawn after the message, so the grid lies on top of it.
      if (this.session.showOverlay) {
         graphics.setColor(DebugSession.overlayColor);
         this.session.getGrid().drawGrid(graphics, this.getWidth(), this.getHeight());
      }

   }

   public void setPosition(Component component, int position) {
      super.setPosition(component, position);
      if (component instanceof LinkedComponent) {
         LinkedComponent node = (LinkedComponent)component;
         if (node.linked != null) {
            // JLayeredPane treats -1 as the bottom-most slot, so it is passed on unchanged; any
            // other position puts the linked component one slot behind its owner, recursively down
            // the chain.
            position = position == -1 ? -1 : position + 1;
            this.setPosition(node.linked, position);
         }
      }

   }

   public Color getBackground() {
      if (this.session == null) { // Asked by the UI while the pane is still being constructed.
         return super.getBackground();
      }

      return this.session.getBackground();
   }
}
