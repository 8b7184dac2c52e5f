/*
 * Sends UP to the held Editor. On a legacy platform it drops any UP that comes within 300 ms of
 * the previous one.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
class ViewUpAction extends AbstractAction {
    final Editor this$0;

    ViewUpAction(Editor this$0) {
        this.this$0 = this$0;
    }

    public void actionPerformed(ActionEvent e) {
        if (System.currentTimeMillis() - Editor.lastClickTime > 300
                || !OsUtil.isLegacyPlatform()) {
            this$0.move(Command.UP);
        }
        // The time is stored even when a move is dropped, so a steady stream of repeats under 300
        // ms apart is dropped entirely.
        Editor.lastClickTime = System.currentTimeMillis();
    }
}
