/*
 * Clears the selection in the dialog's entry table on every mouse click it receives; the dialog is
 * fixed at construction.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClearSelectionListener extends MouseAdapter {

	final ZipContentsDialog dialog;

	ClearSelectionListener(ZipContentsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		dialog.entryTable.clearSelection();
	}
}
