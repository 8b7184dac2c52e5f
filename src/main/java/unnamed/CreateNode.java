/*
 * Shows a debug tree node for an object to be created, backed by the ObjectHandle given at
 * construction. Its declared type is read once in the constructor and feeds getType and
 * getNameFor, while the presence of a value decides whether the node counts as resolved. An
 * unresolved node is locked, carries the create and invoke modifiers and offers no children. A
 * resolved node defers child loading to DebugValueNode and shows the handle's text.
 */
package unnamed;

import solsavo.viewer.jgrdi.Type;

class CreateNode extends DebugValueNode
{
	final Frame3 frame;
	/**
	 * Declared type taken from the handle at construction; later changes to value do not update
	 * it.
	 */
	private PlaceholderType declaredType2;
	
	CreateNode(Frame3 frame, DebugValueNode parent, ObjectHandle handle)
	{
		super(frame, parent);

		this.frame = frame;
		value = handle;
		

		// Dereferences the handle at once, so a null handle fails here with a
		// NullPointerException.
		declaredType2 = value.getDeclaredType();
	}

	@Override
	public boolean addCandidates(DebugSession3 session, ChangeList<DataContext> change, boolean resetExpand, boolean recursive)
	{
		if (value != null) {
			return super.addCandidates(session, change, resetExpand, recursive);
		}
		else if( declaredType2 == null ) {
			if (change != null)
				change.clear();
			return false;
		}
		return false;
	}

	@Override
	public boolean isResolved()
	{
		return value != null;
	}

	@Override
	public NodeView createNode(DebugSession3 session, boolean resetExpand, boolean recursive, boolean resetPending, AccessKind accessKind)
	{
		NodeView pc = super.createNode(session, resetExpand, recursive, resetPending, accessKind);
		
		// Without a value, the view gets no text and is instead locked and offered the create,
		// invoke and type-view actions.
		if (value == null) {
			pc.setLocked(true);
			pc.addModifier(ValueModifier.CATEGORY_CREATE_INVOKE);
			pc.addModifier(ValueModifier.INVOKE);
			pc.addModifier(ValueModifier.CREATE);
			pc.addModifier(ValueModifier.CREATE_ARRAY);
			pc.addModifier(ValueModifier.TYPE_VIEW);			
			return pc;
		}
		pc.setText( value.getText() );

		return pc;
	}

	@Override
	public Type getType()
	{
		return declaredType2;
	}


	@Override
	public String getNameFor(DebugSession3 session)
	{		
		return declaredType2 == null ? null : declaredType2.getName(session);
	}

	@Override
	public NameKey createDescriptor()
	{
		// Needs a value: the handle text is escaped and placed between two fixed table entries to
		// form the key.
		String arrayType = CharArrays.escape(value.getText());
		
		return new NameKey(strings[2] + arrayType + strings[1]);
	}

	@Override
	public String getLabel(PlaceholderType typeShown)
	{
		return strings[0];

	}

	@Override
	protected String computeText()
	{
		// Null text marks an unresolved node; otherwise the superclass builds it.
		if (value == null)
			return null;
		return super.computeText();
	}
    /**
     * Fixed texts for the label and descriptor, built once when the class loads.
     */
    private static final String[] strings;
    static
    {
        // entries are stored as length-prefixed parts of one packed string
        final String[] decoded = new String[3];
        int count = 0;
        final String packed = "";
        final int length = "".length();
        char partLength = '\f';
        int index = -1;
        while (true)
        {
            index++;
            final String part = decode(37, toChars(packed.substring(index, index + partLength)));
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
            chars[0] ^= 0x29;
        }
        return chars;
    }

    /**
     * Each char is XORed with the key combined with a mask picked by its position modulo seven,
     * and the result is interned.
     */
    private static String decode(final int key, final char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            final int mask;
            switch (i % 7)
            {
                case 0:
                    mask = 51;
                    break;
                case 1:
                    mask = 21;
                    break;
                case 2:
                    mask = 69;
                    break;
                case 3:
                    mask = 55;
                    break;
                case 4:
                    mask = 9;
                    break;
                case 5:
                    mask = 8;
                    break;
                default:
                    mask = 41;
                    break;
            }
            chars[i] = (char)(chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
    
}
