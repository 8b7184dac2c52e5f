package unnamed;

/**
 * A value node whose value text is always empty.
 *
 */
final class BlankValueNode extends DebugValueNode {
	final DebugController outer;

	BlankValueNode(DebugController outer, DebugValueNode parent) {
		super(outer, parent);

		this.outer = outer;
	}

	@Override
	public TaggedString buildValueText(DebugSession3 context, PlaceholderType nodeType) {
		return new TaggedString("");
	}

}
