package unnamed;

import java.awt.Point;

import javax.swing.JInternalFrame;

/** A frame of the diagram pane at a position of its own; the pane lays it out there. */
public class PositionedFrame extends JInternalFrame {
   private final Point position;

   public PositionedFrame(String title, Point position) {
      super(title, true, true, false, false);
      this.position = position;
   }

   public Point getPosition() {
      return position;
   }
}
