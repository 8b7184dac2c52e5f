/*
 * On debugDone, queues a task on the Swing event thread that sets the controller's session to
 * null.
 */
package unnamed;

import javax.swing.SwingUtilities;

class DebugDoneHandler extends ProcessAdapter {
	final DebugController controller;

	DebugDoneHandler(DebugController controller) {
		this.controller = controller;
	}

	@Override
	public void debugDone(SessionActiveEvent event) {
		SwingUtilities.invokeLater(() -> controller.setSession((Session) null));
	}
}
