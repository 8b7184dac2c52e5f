package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/** Clears the zip viewer's status line once its message has been shown for five seconds and the mouse moves. */
class EntryMouseMotionListener extends MouseMotionAdapter {
   final ZipContentsDialog dialog;

   EntryMouseMotionListener(ZipContentsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void mouseMoved(MouseEvent e) {
      if (dialog.statusTime != 0 && System.currentTimeMillis() - dialog.statusTime > 5000) {
         dialog.setStatus("");
      }
   }
}
