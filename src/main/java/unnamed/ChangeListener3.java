/*
 * Listener contract for session-node events: opening, closing and updating each receive a
 * SessionNodesEvent.
 */
package unnamed;

import java.util.EventListener;

public interface ChangeListener3 extends EventListener
{
	public void onOpen(SessionNodesEvent e);

	public void onClose(SessionNodesEvent e);
	
	public void onUpdate(SessionNodesEvent e);
}
