package unnamed;

import javax.swing.DefaultButtonModel;

/** The model of a suspend button: pressed while the panel's session runs, so that it shows the program's state. */
public class AutoResumeModel extends DefaultButtonModel {
   final DebuggerPanel panel;

   public AutoResumeModel(DebuggerPanel panel) {
      this.panel = panel;
   }

   @Override
   public boolean isSelected() {
      return panel.isSessionRunning();
   }
}
