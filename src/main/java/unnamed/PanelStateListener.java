/*
 * Listener contract through which ViewerPanelState reports anchor, position and state changes.
 */
package unnamed;

import java.util.EventListener;

public interface PanelStateListener extends EventListener
{
	public void onAnchorChanged(BooleanEvent e);

	public void onPositionChanged(BooleanEvent e);

	public void onStateChanged(BooleanEvent e);
}
