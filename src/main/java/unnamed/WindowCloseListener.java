package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** When the invoke dialog closes, the debugger panel stops telling it about the session. */
public class WindowCloseListener extends WindowAdapter {
   final ParameterDialog dialog;
   final DebuggerPanel panel;
   final DialogCallback callback;

   public WindowCloseListener(ParameterDialog dialog, DebuggerPanel panel, DialogCallback callback) {
      this.dialog = dialog;
      this.panel = panel;
      this.callback = callback;
   }

   @Override
   public void windowClosed(WindowEvent e) {
      panel.removeListener(callback);
   }
}
