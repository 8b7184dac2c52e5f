/*
 * A menu item that holds its handler and a flag; the three-argument constructor sets the flag to
 * false, and otherwise multiSelect is stored in enabled.
 */
package unnamed;

class TypedCommand extends ActionMenuItem {
	
	public ActionHandler handler;
	public boolean enabled;
	
	TypedCommand(String title, String longtip, ActionHandler handler) {
		this(title, longtip, handler, false);
	}
	
	TypedCommand(String title, String longtip, ActionHandler handler, boolean multiSelect) {
		super(title, longtip);
		this.handler = handler;
		this.enabled = multiSelect;
	}
	
	
}
