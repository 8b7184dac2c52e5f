package unnamed;

import java.awt.Component;
import java.awt.Graphics;

import solsavo.Colors;

/** Paints the highlight of a tree cell: a frame around it. */
public final class TreePainter {
   private TreePainter() {
   }

   public static void paint(Graphics g, Component cell, boolean highlighted) {
      if (highlighted) {
         g.setColor(ColorScheme.getInstance().getColor(Colors.BG_BLUE));
         g.drawRect(0, 0, cell.getWidth() - 1, cell.getHeight() - 1);
      }
   }
}
