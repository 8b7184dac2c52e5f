package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** When a dialog closes, its closer stops hearing the session. */
class DialogCloseListener extends WindowAdapter {
   final Workspace workspace;
   final ProcessListener closer;

   DialogCloseListener(Workspace workspace, ProcessListener closer) {
      this.workspace = workspace;
      this.closer = closer;
   }

   @Override
   public void windowClosed(WindowEvent e) {
      workspace.removeProcessListener(closer);
   }
}
