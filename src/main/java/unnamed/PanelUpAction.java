/*
 * Sends UP to the held PanelHost. On a legacy platform it drops any UP that comes within 300 ms of
 * the previous one.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
class PanelUpAction extends AbstractAction {
    final PanelHost this$0;

    PanelUpAction(PanelHost this$0) {
        this.this$0 = this$0;
    }

    public void actionPerformed(ActionEvent e) {
        if (System.currentTimeMillis() - PanelHost.lastClickTime > 300
                || !OsUtil.isLegacyPlatform()) {
            this$0.move(Command.UP);
        }
        // The time is stored even when a move is dropped, so fast repeats keep being dropped. With
        // calls at 0, 200 and 450 ms, the last two are both dropped. The timestamp is static, so
        // all hosts share it.
        PanelHost.lastClickTime = System.currentTimeMillis();
    }
}
