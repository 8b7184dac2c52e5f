/*
 * Captures every argument of one ExpressionChecks.performInvocation call so that it can run later
 * as an ActionCallback. run replays the call on the owner with the stored values and always
 * returns true, whatever the invocation did.
 */
package unnamed;

import java.awt.Component;

class PendingInvocation implements ActionCallback {
	private final int index;
	private final Object receiver;
	private final String methodName;
	private final Object argument;
	private final Component parent;
	private final int row;
	private final int column;
	final ExpressionChecks owner;

	PendingInvocation(ExpressionChecks owner, String methodName, Object receiver, Component parent,
			int row, int column, int index, Object argument) {
		this.owner = owner;
		this.methodName = methodName;
		this.receiver = receiver;
		this.parent = parent;
		this.row = row;
		this.column = column;
		this.index = index;
		this.argument = argument;
	}

	@Override
	public boolean run() {
		this.owner.performInvocation(this.methodName, this.receiver, this.parent, this.row,
				this.column, this.index, this.argument);
		return true;
	}
}
