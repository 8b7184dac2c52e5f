/*
 * Forwards every action to the held Editor's move with ZERO, ignoring the event itself.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
class ViewZeroAction extends AbstractAction {
    final Editor this$0;

    ViewZeroAction(Editor this$0) {
        this.this$0 = this$0;
    }

    public void actionPerformed(ActionEvent e) {
        this$0.move(Command.ZERO);
    }
}
