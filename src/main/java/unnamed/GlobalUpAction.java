/*
 * Forwards every action to the static MainWindow.move with UP, so the effect is the same whichever
 * MenuHolder created it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
class GlobalUpAction extends AbstractAction {
    final MenuHolder this$0;

    GlobalUpAction(MenuHolder this$0) {
        this.this$0 = this$0;
    }

    public void actionPerformed(ActionEvent e) {
        MainWindow.move(Command.UP);
    }
}
