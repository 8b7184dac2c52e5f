/*
 * Forwards every action to the static MainWindow.move with ZERO, so the effect is the same
 * whichever MenuHolder created it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
class GlobalZeroAction extends AbstractAction {
    final MenuHolder this$0;

    GlobalZeroAction(MenuHolder this$0) {
        this.this$0 = this$0;
    }

    public void actionPerformed(ActionEvent e) {
        MainWindow.move(Command.ZERO);
    }
}
