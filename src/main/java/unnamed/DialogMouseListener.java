/*
 * Turns a double click anywhere it is attached into a press of that dialog's default button.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;

/** A double-click presses the dialog's default button. */
public class DialogMouseListener extends MouseAdapter {
   private final JDialog dialog;

   public DialogMouseListener(JDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void mouseClicked(MouseEvent e) {
      // The button is looked up on every click, so a later change of default button counts; with
      // none set, the click does nothing.
      JButton button = dialog.getRootPane().getDefaultButton();
      if (e.getClickCount() == 2 && button != null) {
         button.doClick();
      }
   }
}
