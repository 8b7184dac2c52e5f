/*
 * Dialog that tells its PanelHost the host is hidden when the dialog goes from visible to hidden,
 * before Swing hides it.
 */
package unnamed;

import java.awt.Window;

import solsavo.tool.SolsaVoDialog;

class ToolDialog extends SolsaVoDialog {
   final PanelHost host;

   ToolDialog(PanelHost host, Window owner) {
      super(owner);
      this.host = host;
   }

   public void setVisible(boolean visible) {
      if (!visible && this.isVisible()) {
         this.host.setHostVisible(false);
      }

      super.setVisible(visible);
   }
}
