/*
 * Action that stores a title, a target, an owning AWT component, x and y coordinates, flags and a
 * data object. When run, it hands all of them unchanged to the controller's invokeCallback, then
 * reports success.
 */
package unnamed;

import java.awt.Component;

class CallbackAction implements ActionCallback {
	private final String             title;
	private final Object             target;
	private final Component          owner;
	private final int                x;
	private final int                y;
	private final int                flags;
	private final Object             data;
	final DebugController            outer;

	CallbackAction(DebugController outer, String title, Object target, Component owner, int x, int y, int flags, Object data) {
		this.outer = outer;
		this.title = title;
		this.target = target;
		this.owner = owner;
		this.x = x;
		this.y = y;
		this.flags = flags;
		this.data = data;
	}

	@Override
	public boolean run() {
		outer.invokeCallback(title, target, owner, x, y, flags, data);
		return true;
	}
}
