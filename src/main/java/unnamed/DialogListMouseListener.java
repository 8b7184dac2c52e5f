package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

/** A double click on a dialog's list takes the entry: the dialog closes. */
public class DialogListMouseListener extends MouseAdapter {
   final JDialog dialog;

   public DialogListMouseListener(JDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void mouseClicked(MouseEvent e) {
      if (e.getClickCount() == 2) {
         dialog.setVisible(false);
      }
   }
}
