/*
 * Forwards every action to the held PanelHost's move with DOWN, ignoring the event itself.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
class PanelDownAction extends AbstractAction {
    final PanelHost this$0;

    PanelDownAction(PanelHost this$0) {
        this.this$0 = this$0;
    }

    public void actionPerformed(ActionEvent e) {
        this$0.move(Command.DOWN);
    }
}
