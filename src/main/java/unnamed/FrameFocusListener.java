/*
 * Ties an internal frame's activation, deactivation and closing events to one DesktopWindow,
 * forwarding them to its activate, deactivate and onClosing methods.
 */
package unnamed;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class FrameFocusListener extends InternalFrameAdapter {

  final DesktopWindow desktopWindow;

  FrameFocusListener(DesktopWindow desktopWindow) {
    this.desktopWindow = desktopWindow;
  }

  @Override
  public void internalFrameActivated(InternalFrameEvent e) {

    // Checking the shared static activeWindow keeps activate from being called again on the window
    // that is already active.
    if (DesktopWindow.activeWindow != desktopWindow) {

      desktopWindow.activate();
    }
  }

  @Override
  public void internalFrameClosing(InternalFrameEvent e) {

    desktopWindow.onClosing();
  }

  @Override
  public void internalFrameDeactivated(InternalFrameEvent e) {

    // Only the window recorded as active is deactivated.
    if (DesktopWindow.activeWindow == desktopWindow) {

      desktopWindow.deactivate();
    }
  }
}
