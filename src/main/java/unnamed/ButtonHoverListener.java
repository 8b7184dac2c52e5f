package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/** Makes a flat button look like a link: the hand cursor while the mouse is over it. */
public class ButtonHoverListener extends MouseAdapter {
   private final JButton button;

   public ButtonHoverListener(JButton button) {
      this.button = button;
   }

   @Override
   public void mouseEntered(MouseEvent e) {
      button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
   }

   @Override
   public void mouseExited(MouseEvent e) {
      button.setCursor(Cursor.getDefaultCursor());
   }
}
