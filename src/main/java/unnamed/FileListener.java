/*
 * Listener contract through which implementers receive FileEvent notifications in onFileChanged.
 */
package unnamed;

import java.util.EventListener;

public interface FileListener extends EventListener {
	void onFileChanged(FileEvent event);
}
