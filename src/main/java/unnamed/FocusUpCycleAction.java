/*
 * Moves keyboard focus up one focus-traversal cycle in the held FocusManagerPanel whenever the
 * action fires; nothing is read from the event itself.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
class FocusUpCycleAction extends AbstractAction {
    final FocusManagerPanel this$0;
    final DesktopWindow desktopWindow;

    FocusUpCycleAction(FocusManagerPanel this$0, DesktopWindow desktopWindow) {
        this.this$0 = this$0;
        this.desktopWindow = desktopWindow;
    }

    public void actionPerformed(ActionEvent e) {
        this$0.transferFocusUpCycle();
    }
}
