package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing a settings dialog's window asks before changes are dropped. */
class SettingsDialogWindowListener extends WindowAdapter {
   final SettingsDialog dialog;
   final CharsetDefaults settings;

   SettingsDialogWindowListener(SettingsDialog dialog, CharsetDefaults settings) {
      this.dialog = dialog;
      this.settings = settings;
   }

   @Override
   public void windowClosing(WindowEvent e) {
      dialog.closeWithPrompt();
   }
}
