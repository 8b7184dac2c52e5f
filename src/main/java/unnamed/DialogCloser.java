/*
 * On debugDone, disposes the held dialog later on the Swing event thread, not inside the callback
 * itself.
 */
package unnamed;

import javax.swing.SwingUtilities;

import solsavo.tool.SolsaVoDialog;

class DialogCloser extends ProcessAdapter {
	final SolsaVoDialog dialog;

	DialogCloser(SolsaVoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void debugDone(SessionActiveEvent event) {
		SwingUtilities.invokeLater(() -> dialog.dispose());
	}
}
