/*
 * Holds a text component together with the undo manager whose edits the undo popup menu's actions
 * apply to.
 */
package unnamed;

import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

class UndoContext {

    final JTextComponent component;
    final UndoManager manager;

    UndoContext(JTextComponent component, UndoManager manager) {
        this.component = component;
        this.manager = manager;
    }

}
