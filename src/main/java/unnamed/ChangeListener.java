/*
 * Listener interface with one callback, onChange, that receives a ToggleEvent.
 */
package unnamed;

import java.util.EventListener;

public interface ChangeListener extends EventListener {
	public void onChange(ToggleEvent ev);
}
