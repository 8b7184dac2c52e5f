/*
 * Listener contract through which implementers receive SessionEntriesEvent status notifications in
 * onStatus.
 */
package unnamed;

import java.util.EventListener;

public interface NotifyListener extends EventListener {
	void onStatus(SessionEntriesEvent event);
}
