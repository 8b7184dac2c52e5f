/*
 * Node whose value comes from evaluating a stored expression text in the debug session. Calling
 * evaluate replaces the value and resolved type, then calls update. That call rebuilds the caption
 * and view, and the view comes through createNode into this class's createView. Until the first
 * successful evaluate, resolved is false and getType returns null.
 */
package unnamed;

import solsavo.viewer.ViewerException;
import solsavo.viewer.jgrdi.Type;

/**
 * A <code>ExpressionNode</code> represents a program expression that
 * gets evaluated in the debug session.
 *
 */
class ExpressionNode extends DebugValueNode {
	private final String expression;
	/**
	 * Holds the type taken from the last successful evaluation. getType returns it in place of the
	 * value's type.
	 */
	private PlaceholderType resolvedType;
	private boolean resolved;
	private final boolean ready = true;
	final DebugController outer;

	ExpressionNode(DebugController outer, String text) {
		super(outer, null);

		this.outer = outer;

		this.expression = text;
	}

	/**
	 * Creates the view for the expression.
	 * The expression will be displayed in the form "(expression)".
	 */
	@Override
	public NodeView createView(DebugSession3 context, boolean isMasked, boolean isInto, boolean isChanged, AccessKind access) {
		// The label and error flag are added on top of the view the superclass builds.
		NodeView nodeDetail = super.createView(context, isMasked, isInto, isChanged, access);

		nodeDetail.setLabel("("+expression+")");

		// resolved starts false, so a view created before any evaluate is flagged as an error too.
		if (!this.resolved) {
			nodeDetail.addFlag(ValueFlag.IS_ERROR);
		}

		return nodeDetail;
	}

	@Override
	public void evaluate(DebugSession3 context) {
		boolean changed = false;
		ObjectHandle handle = null;
		// Zero stands for no previous value. Because changed is computed only when value is
		// non-null, that zero is never compared.
		long lastRemID = (value != null ? value.getId() : 0);

		final ObjectHandle[] us = {null};
		try {
			// The result arrives through the one-element array. If the call throws, us[0] stays
			// null and the node becomes unresolved.
			context.evaluateExpression(expression, null, null, null, null, false, us);
		} catch (ViewerException e) {
			// do nothing.
		}

		handle = us[0];

		if (handle != null) {
			if (value != null) {
				// For example, a previous id of 7 and a new id of 7 give false, while a new id of
				// 8 gives true.
				changed = lastRemID != handle.getId();
			}
			value = handle;
			this.resolvedType = value.getType();
			this.resolved = true;
		} else {
			value = null;
			this.resolvedType = null;
			this.resolved = false;
		}

		update(context, AccessKind.NOT_APPLICABLE, false, false, changed, null, null, false, null);
	}


	@Override
	public Type getType() {
		return this.resolvedType;
	}

	@Override
	public NameKey getDescription() { return null; }

}
