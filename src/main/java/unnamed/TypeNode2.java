/*
 * Shows a debug tree node for a type that starts without a value and becomes resolved once
 * bindType stores the session's object handle. Until then the node offers no children, is locked
 * with the create, invoke and type-view modifiers, and shows the declared type name if one is set.
 * After binding, child loading and text come from DebugValueNode, the label becomes the value's
 * display name and the node counts as named.
 */
package unnamed;

import solsavo.viewer.jgrdi.Type;

class TypeNode2 extends DebugValueNode
{
	final Frame3 frame;
	/**
	 * Declared type used for the caption, getType and getNameFor; may be null, which every reader
	 * checks except getType, which returns it as is.
	 */
	private PlaceholderType declaredType3;

	TypeNode2(Frame3 frame, DebugValueNode parent)
	{
		super(frame, parent);
		this.frame = frame;
		
	}

	@Override
	public boolean addCandidates(DebugSession3 session, ChangeList<DataContext> change, boolean resetExpand, boolean recursive)
	{
		if (value != null) {
			return super.addCandidates(session, change, resetExpand, recursive);
			
		}
		else if (declaredType3 != null) {
			return false;
		}
		else {
			if (change != null)
				change.clear();
			return false;
		}
	}

	@Override
	public boolean isResolved()
	{
		return value != null ? true : false;
	}

	@Override
	public NodeView createNode(DebugSession3 session, boolean resetExpand, boolean recursive, boolean resetPending, AccessKind accessKind)
	{
		NodeView pc = super.createNode(session, resetExpand, recursive, resetPending, accessKind);

		if (value == null) {
			// The view text falls back to the declared type name; with no declared type, no text
			// is set here.
			if (declaredType3 != null) {
				pc.setText(declaredType3.getName(session));
			}
			pc.setLocked(true);
			pc.addModifier(ValueModifier.CATEGORY_CREATE_INVOKE);
			pc.addModifier(ValueModifier.INVOKE);
			pc.addModifier(ValueModifier.CREATE);
			pc.addModifier(ValueModifier.CREATE_ARRAY);
			pc.addModifier(ValueModifier.TYPE_VIEW);			
		}
		else {
			// A bound node shows a fixed text from the table rather than the value's own text.
			pc.setText(strings[1]);			
		}
		return pc;
	}

	@Override
	public Type getType()
	{
		return declaredType3;
	}


	@Override
	public String getNameFor(DebugSession3 session)
	{		
		return declaredType3 == null ? null : declaredType3.getName(session);
	}

	@Override
	public NameKey createDescriptor()
	{
		// The key is the same fixed entry for every instance, independent of the bound value.
		return new NameKey( strings[2] );
	}

	@Override
	public String getLabel(PlaceholderType typeShown)
	{
		if (value == null)
			return strings[0];
		else
			return value.getDisplayName();

	}

	@Override
	public boolean isNamed()
	{
		return value != null;
	}

	@Override
	protected String computeText()
	{
		// Null text keeps an unbound node empty until bindType runs.
		if (value == null)
			return null;
		return super.computeText();
	}
	
	@Override
	public void bindType(DebugSession3 session)
	{
		// Replaces any current value with the session's object handle, which makes isResolved true
		// from then on unless that handle is null.
		value = session.getObjectHandle();
	}
	
    /**
     * Fixed texts for the labels and descriptor, built once when the class loads.
     */
    private static final String[] strings;
    static
    {
        // entries are stored as length-prefixed parts of one packed string
        final String[] decoded = new String[3];
        int count = 0;
        final String packed = "";
        final int length = "".length();
        char partLength = '\t';
        int index = -1;
        while (true)
        {
            index++;
            final String part = decode(35, toChars(packed.substring(index, index + partLength)));
            decoded[count++] = part;
            if ((index += partLength) >= length)
            {
                break;
            }
            partLength = packed.charAt(index);
        }
        strings = decoded;
    }

    private static char[] toChars(final String text)
    {
        final char[] chars = text.toCharArray();
        if (chars.length < 2)
        {
            chars[0] ^= 0x71;
        }
        return chars;
    }

    /**
     * XORs each char with the key combined with a mask cycling over seven positions, then interns
     * the result.
     */
    private static String decode(final int key, final char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            final int mask;
            switch (i % 7)
            {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 41;
                    break;
                case 2:
                    mask = 110;
                    break;
                case 3:
                    mask = 124;
                    break;
                case 4:
                    mask = 64;
                    break;
                case 5:
                    mask = 18;
                    break;
                default:
                    mask = 113;
                    break;
            }
            chars[i] = (char)(chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
