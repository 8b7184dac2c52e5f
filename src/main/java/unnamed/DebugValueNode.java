package unnamed;

import java.util.ArrayList;
import java.util.List;

import solsavo.viewer.jgrdi.Type;

public abstract class DebugValueNode {
	protected NodeView view;
	private final DebugValueNode parent;

	/**
	 * The remote value represented by this model element.
	 */
	protected ObjectHandle value;

	protected boolean expanded;

	/*
	 * The editability of this node.
	 */
	protected boolean editable;

	/**
	 * The declared type of this node.
	 */
	protected Type declaredType;

	/**
	 * Type returned by getEffectiveType() in place of getType() when set.
	 */
	protected Type overrideType;

	protected List<String> children;

	/**
	 * Has this node's value changed since it was initially loaded.
	 */
	private boolean changed;

	/**
	 * Current tagged value text for the view.
	 */
	private TaggedString valueText;
	final DebugController outer;


// texts shown when there is no value
	private static final String[] TEXTS;

	static {
		String[] texts = new String[3];
		int count = 0;
		String packed = "";
		int length = "".length();
		char partLength = '\u0004';
		int pos = -1;
		while (true) {
			pos++;
			String text = decode(113, toChars(packed.substring(pos, pos + partLength)));
			texts[count++] = text;
			if ((pos += partLength) >= length) {
				break;
			}
			partLength = packed.charAt(pos);
		}
		TEXTS = texts;
	}

	/**
	 * Creates a new DebugValueNode.
	 *
	 * @param parent the parent node or <CODE>null</CODE> for a root node
	 */
	protected DebugValueNode(DebugController _outer, DebugValueNode parent) {
		outer = _outer;
		this.expanded = true;
		this.valueText = new TaggedString("");
		this.parent = parent;
	}

	/**
	 * Loads the children for the node.
	 *
	 * @param context the debug session
	 * @param containerContext receives the children, or null
	 * @param useIncudeThis passed on to the controller
	 * @param updateChildren passed on to the controller
	 * @return false if there is no value
	 */
	public boolean loadChildren(DebugSession3 context, ChangeList<DataContext> containerContext, boolean useIncudeThis, boolean updateChildren) {
		if (value == null) {
			if (containerContext != null) {
				containerContext.clear();
			}
			return false;
		}

		if (containerContext == null) {
			return value.hasChildren();
		}

		new ArrayList<>();
		final List fields = context.listChildren(value, 0, -1);

		return outer.loadChildNodes(context, this, containerContext, fields, fields, useIncudeThis, null, updateChildren, expanded, editable, declaredType, AccessLevel.CLASS);
	}

	/**
	 * Checks to see if this node can be expanded to show its children values.
	 *
	 * @return true if the node can be expanded
	 */
	public boolean isExpandable() {
		return true;
	}

	public TaggedString buildValueText(DebugSession3 context, PlaceholderType nodeType) {
		StringBuilder old = new StringBuilder();
		NameKey name = createDescriptor();
		if (name != null) {
			old.append(name.getName());
			old.append(" ");
		}
		String text = "";
		if (value != null) {
			old.append(value.getSummary());
		}

		return new TaggedString(old.toString());
	}
	
	/**
	 * Generates the view for this node.
	 *
	 * @param context the debug session
	 * @param isMasked whether this node is a masked value
	 * @param isInto   whether this node is marked inaccessible
	 * @param isChanged whether this node's value has changed
	 * @param access the access level of the value
	 * @return a fully initialized view
	 */
	public NodeView createView(DebugSession3 context, boolean isMasked, boolean isInto, boolean isChanged, AccessKind access) {
		NodeView nodeDetail = new NodeView(this);
		if (isMasked) {
			nodeDetail.addFlag(ValueFlag.MASKED);
		}
		if (isInto) {
			nodeDetail.addFlag(ValueFlag.INACCESSIBLE);
		}
		if (isChanged) {
			nodeDetail.addFlag(ValueFlag.CHANGED);
		}
		if (value != null) {
			nodeDetail.addModifier(ValueModifier.CREATE_ARRAY);
		}
		if (isExpanded()) {
			nodeDetail.addModifier(ValueModifier.NAMED);
		}
		if (isExpandable()) {
			nodeDetail.addModifier(ValueModifier.VALUE_VIEW);
		}
		nodeDetail.setAccess(access);
		if (value != null) {
		}
		if (value == null) {
			nodeDetail.setValueString(TEXTS[0]);
			nodeDetail.setDetailString(TEXTS[2]);
			nodeDetail.setEnabled(false);
		} else {
			nodeDetail.setValueString(value.getValueString());
			nodeDetail.setDetailString(value.getDetailString());
		}
		String typeName = getNameFor(context);
		if (typeName != null && !typeName.isEmpty()) {
			nodeDetail.setTypeName(typeName);
		}
		if (nodeDetail.getText() != null) {
			nodeDetail.addModifier(ValueModifier.VALUE_STRING);
		}

		return nodeDetail;
	}

	/**
	 * Evaluates this DebugValueNode.
	 * <p>
	 * This default implementation does nothing.
	 *
	 * @param context the debug session
	 */
	public void evaluate(DebugSession3 context) {
		// do nothing by default
	}

	/**
	 * Resets this DebugValueNode. This default implementation does nothing.
	 */
	public void reset() {
		return;
	}

	/**
	 * Gets the type of the node's value.
	 *
	 * @return the type, or null if there is no value
	 */
	public Type getType() {
		return value == null ? null : value.getType();
	}

	/**
	 * Gets the name of the type for this node.
	 *
	 * @param context the debug session
	 * @return the name of the node's type, or null
	 */
	public String getTypeName(DebugSession3 context) {
		final Type type = getType();

		return type == null ? null : type.getName(context);
	}

	/**
	 * Describes a DebugValueNode for display.
	 *
	 * @return null by default
	 */
	public NameKey getDescription() { return null; }

	/**
	 * Gets the type of a node to show in views.
	 *
	 * @return the override type if set, else getType()
	 */
	public Type getEffectiveType() {
		if (overrideType != null) {
			return overrideType;
		}
		return getType();
	}

	/**
	 * Supplies the detail value string for this DebugValueNode.
	 *
	 * @return an empty string
	 */
	public String getDetail(PlaceholderType nodeType) { return ""; }

	/**
	 * Supplies the tree key for this DebugValueNode.
	 *
	 * @return the DebugValueNode itself
	 */
	public Object getSelf() { return this; }

	/**
	 * @return true, since this is the default
	 */
	public boolean hasChildren() { return true; }

	/**
	 * Has this node's value changed since it was initially loaded?
	 *
	 * @return true if changed
	 */
	public boolean isChanged() { return this.changed; }

	/**
	 * @return the expanded flag
	 */
	public boolean isExpanded() { return this.expanded; }

	/**
	 * Does any extra work needed to prepare the node for display.
	 *
	 * @param context the debug session
	 */
	public void prepare(DebugSession3 context) {}

	/*
	 * Set an override type.
	 */
	public void setOverrideType(Type type) {
		this.overrideType = type;
	}

	/**
	 * Updates the tagged value text and passes it to the view.
	 *
	 * @param text the tagged text
	 */
	public void setValueText(TaggedString text) {
		this.valueText = text;
		view.setValueText(this.valueText);
	}

	/**
	 * Fully populates this DebugValueNode from scratch.
	 *
	 * @param context the debug session
	 * @param prevAccess   access level for the view
	 * @param isMasked     node is masked
	 * @param isChanged    stored as the changed flag
	 * @param isInto       passed to the view
	 * @param prevNodeType used to build the value text
	 * @param initialNodeType not used
	 * @param isEditable   node should mark as editable
	 * @param nodeType     declared type of this node
	 */
	public void update(DebugSession3 context, AccessKind prevAccess, boolean isMasked, boolean isChanged,
					   boolean isInto, PlaceholderType prevNodeType, PlaceholderType initialNodeType, boolean isEditable, Type nodeType) {
		bindType(context);
		this.valueText = getCaptionFor(context, prevNodeType);
		this.changed = isChanged;
		this.editable = isEditable;
		this.declaredType = nodeType;
		view = createNode(context, isMasked, isInto, isChanged, prevAccess);
		this.view.setValueText(this.valueText);
	}
	
	/**
	 * @return tagged value text
	 */
	public TaggedString getValueText() {
		return this.valueText;
	}

	////////////////////////////////////////////////////////////////////////////
	// Hooks for Subclasses to change the display
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Gets this node's label. None is provided by default.
	 */
	protected String getLabel() { return null; }

	/**
	 * Gets a node's tool tip.  By default, a null value is returned.
	 *
	 * @return tooltip or null
	 */
	protected String getTooltip() { return null; }

	/**
	 * Returns a string which serves as a textual representation of this
	 * DebugValueNode's value.
	 *
	 * @return a textual representation of this node's value.
	 */
	protected String getValueString() {
		if (value == null)
			return TEXTS[1];
		return value.getValueString();
	}

	public void setDepth(int n) {
		if (n == 0) {
			return;
		}
	}

	public void setReadOnly(boolean b) {}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x2e;
		}
		return chars;
	}

	// XOR-decodes the stored text with the key and a position-dependent mask
	private static String decode(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 28;
					break;
				case 1:
					mask = 19;
					break;
				case 2:
					mask = 22;
					break;
				case 3:
					mask = 47;
					break;
				case 4:
					mask = 86;
					break;
				case 5:
					mask = 55;
					break;
				default:
					mask = 46;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

	////////////////////////////////////////////////////////////////////////////
	// The names the node kinds override; each forwards to its twin above, and
	// the node itself calls these, so an override of either name is reached.

	public boolean addCandidates(DebugSession3 context, ChangeList<DataContext> containerContext, boolean useIncudeThis,
			boolean updateChildren) {
		return loadChildren(context, containerContext, useIncudeThis, updateChildren);
	}

	/** Whether the node has its value. */
	public boolean isResolved() {
		return value != null;
	}

	public TaggedString getCaptionFor(DebugSession3 context, PlaceholderType nodeType) {
		return buildValueText(context, nodeType);
	}

	protected String computeText() {
		return getValueString();
	}

	/** Whether the node shows a name. */
	public boolean isNamed() {
		return createDescriptor() != null;
	}

	public NodeView createNode(DebugSession3 context, boolean isMasked, boolean isInto, boolean isChanged, AccessKind access) {
		return createView(context, isMasked, isInto, isChanged, access);
	}

	public String getNameFor(DebugSession3 context) {
		return getTypeName(context);
	}

	public NameKey createDescriptor() {
		return getDescription();
	}

	public String getLabel(PlaceholderType typeShown) {
		return getLabel();
	}

	public void update(DebugSession3 context) {
		evaluate(context);
	}

	public void refresh(DebugSession3 context, AccessKind prevAccess, boolean isMasked, boolean isChanged, boolean isInto,
			PlaceholderType prevNodeType, PlaceholderType initialNodeType, boolean isEditable, Type nodeType) {
		update(context, prevAccess, isMasked, isChanged, isInto, prevNodeType, initialNodeType, isEditable, nodeType);
	}

	public void clearPending() {
		reset();
	}

	public void bindType(DebugSession3 context) {
		prepare(context);
	}

	public void setCaption(TaggedString text) {
		setValueText(text);
	}

	public TaggedString getCaption() {
		return getValueText();
	}
}
