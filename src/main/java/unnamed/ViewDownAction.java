/*
 * Forwards every action to the held Editor's move with DOWN, ignoring the event itself.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
class ViewDownAction extends AbstractAction {
    final Editor this$0;

    ViewDownAction(Editor this$0) {
        this.this$0 = this$0;
    }

    public void actionPerformed(ActionEvent e) {
        this$0.move(Command.DOWN);
    }
}
