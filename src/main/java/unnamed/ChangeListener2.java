/*
 * Listener contract: implementers receive each FlagEvent passed to onChange.
 */
package unnamed;

import java.util.EventListener;

public interface ChangeListener2 extends EventListener {
	void onChange(FlagEvent event);
}
