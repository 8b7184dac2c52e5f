/*
 * Clears a file chooser's status label on mouse movement once its message is more than three
 * seconds old.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class StatusClearListener extends MouseMotionAdapter {

  final FileChooserBase fileChooser;

  StatusClearListener(FileChooserBase fileChooser) {
    this.fileChooser = fileChooser;
  }

  @Override
  public void mouseMoved(MouseEvent e) {

    // Zero means no message is pending, and the reset below stops further checks.
    if (fileChooser.statusTime > 0L) {
      // Example: statusTime 1000 clears on a move at 4001 or later.
      if (System.currentTimeMillis() > (fileChooser.statusTime + 3000L)) {
        fileChooser.statusTime = 0L;
        fileChooser.statusLabel.setText(" "); // clear the status bar
      }
    }
  }
} // class StatusClearListener
