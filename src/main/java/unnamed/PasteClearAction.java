/*
 * Runs the combo box's shared paste action. First it clears the text field when the clipboard
 * holds the flavor from FlavorUtil, so such content replaces the text instead of being inserted.
 */
package unnamed;

import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextField;

@SuppressWarnings("serial")
class PasteClearAction extends AbstractAction {
    final PasteComboBox this$0;

    PasteClearAction(PasteComboBox this$0) {
        this.this$0 = this$0;
    }

    public void actionPerformed(ActionEvent e) {
        // The event source must be a JTextField; any other source fails this cast before anything
        // is pasted.
        JTextField tf = (JTextField) e.getSource();
        Transferable contents = ClipboardUtil.getContents(this$0.getToolkit().getSystemClipboard(), this, false, null);
        if (contents != null && contents.isDataFlavorSupported(FlavorUtil.getFlavor())) {
            tf.setText("");
        }
        // Runs in every case, whether or not the field was cleared.
        PasteComboBox.pasteAction.actionPerformed(e);
    }
}
