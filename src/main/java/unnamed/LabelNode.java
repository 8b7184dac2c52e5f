/*
 * Shows a fixed text or label in the debug tree for a given value and declared type, with no
 * parent node. markPending and clearPending toggle a flag that update passes on to refresh.
 */
package unnamed;

import solsavo.viewer.jgrdi.Type;

class LabelNode extends DebugValueNode
{
	private final String text;
	private final String label;
	private final boolean parenthesized;

	private boolean pending;
	private PlaceholderType declaredType4;
	
	final Frame3 frame;
	LabelNode(Frame3 frame, ObjectHandle value, PlaceholderType declaredType, String text, String label, boolean parenthesized)
	{
		super(frame, null);
		this.frame = frame;
		this.value = value;
		this.declaredType4 = declaredType;
		this.text = text;
		this.label = label;
		this.parenthesized = parenthesized;
		// Nodes with a label start expanded.
		expanded = label != null;
	}

	@Override
	public NodeView createNode(DebugSession3 session, boolean resetExpand, boolean recursive, boolean resetPending, AccessKind accessKind)
	{
		NodeView pc = super.createNode(session, resetExpand, recursive, resetPending, accessKind);
		// The label wins over the text when present; for example, label x with parenthesized set
		// shows (x).
		pc.setText( label == null ? text : parenthesized ? "(" + label + ")" : label );
		return pc;
	}

	@Override
	public void update(DebugSession3 session)
	{
		refresh( session, AccessKind.NOT_APPLICABLE, false, false, pending, null, null, false, null);
	}

	@Override
	public void clearPending()
	{
		pending = false;
	}

	public void markPending()
	{
		pending = true;
	}

	@Override
	public Type getType()
	{
		return declaredType4;
	}

	@Override
	public NameKey createDescriptor()
	{
		return null;
	}


}
