/*
 * At a first stop, captures the current session and later, on the Swing event thread, calls
 * handleFirstStop only if that same session is still current.
 */
package unnamed;

import javax.swing.SwingUtilities;

class FirstStopHandler extends ProcessAdapter {
	final DebugSession debugSession;

	FirstStopHandler(DebugSession session) {
		this.debugSession = session;
	}

	@Override
	public void atFirstStop(SessionActiveEvent event) {
		Session session = debugSession.session;
		SwingUtilities.invokeLater(() -> {
			if (session != debugSession.session) {
				return;
			}
			debugSession.handleFirstStop();
		});
	}
}
