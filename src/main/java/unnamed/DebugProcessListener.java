package unnamed;

import javax.swing.SwingUtilities;

/** Updates the debugger panel on the process's events: a stop resets its dialogs, the end closes its canvas. */
public class DebugProcessListener extends ProcessAdapter {
   final DebuggerPanel panel;

   public DebugProcessListener(DebuggerPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onSuspended(SessionActiveEvent event) {
      SwingUtilities.invokeLater(panel::notifyReset);
   }

   @Override
   public void debugDone(SessionActiveEvent event) {
      SwingUtilities.invokeLater(panel::onClose);
   }

   @Override
   public void onDetached(SessionActiveEvent event) {
      SwingUtilities.invokeLater(panel::onClose);
   }
}
