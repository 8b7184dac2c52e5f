package unnamed;

import java.util.Collections;
import java.util.List;

final class CollectionNode extends DebugValueNode
{
	private final boolean listAll;
	private final boolean listStatic;

	boolean selected;

	final Frame3 frame;
	CollectionNode( Frame3 frame, DebugValueNode parent, boolean listAll, boolean listStatic)
	{
		super(frame, parent);
		this.frame = frame;
		this.listAll = listAll;
		this.listStatic = listStatic;
	}

	@Override
	public boolean addCandidates(DebugSession3 session, ChangeList<DataContext> change, boolean resetExpand, boolean recursive)
	{
		List types = Collections.emptyList();
		String classCount = "";
		if (session == null) {
			classCount = strings[1];
		} else {
			types = listAll ? session.getAllTypes() : listStatic ? session.getStaticTypes() : session.getLoadedTypes();
		}

		String t = listAll ? strings[2] : selected ? strings[4] : listStatic ? strings[3] : strings[0];
		setCaption( new TaggedString(t + (classCount.isEmpty() ? "" : " " + classCount)) );

		return frame.loadChildNodes(session, this, change,
				types, types,
				resetExpand, null, recursive, true, false, null, AccessLevel.CLASS);
	}

	@Override
	public boolean isResolved()
	{
		return false;
	}

	@Override
	public TaggedString getCaptionFor(DebugSession3 session, PlaceholderType type)
	{
		return getCaption();
	}

	@Override
	protected String computeText()
	{
		return "";
	}

	@Override
	public boolean isNamed()
	{
		return false;
	}

	private static final String[] strings;
    static
    {
        // entries are stored as length-prefixed parts of two packed strings with their own keys
        final String[] decoded = new String[5];
        int count = 0;
        String packed = "";
        int length = "".length();
        char partLength = '\u0006';
        int key = 13;
        boolean secondPart = false;
        int index = -1;
        while (true)
        {
            index++;
            final String part = decode(key, toChars(packed.substring(index, index + partLength)));
            decoded[count++] = part;
            if ((index += partLength) < length)
            {
                partLength = packed.charAt(index);
            }
            else if (secondPart)
            {
                break;
            }
            else
            {
                packed = "";
                length = "".length();
                partLength = '\u0007';
                index = -1;
                key = 24;
                secondPart = true;
            }
        }
        strings = decoded;
    }

    private static char[] toChars(final String text)
    {
        final char[] chars = text.toCharArray();
        if (chars.length < 2)
        {
            chars[0] ^= 0x36;
        }
        return chars;
    }

    private static String decode(final int key, final char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            final int mask;
            switch (i % 7)
            {
                case 0:
                    mask = 118;
                    break;
                case 1:
                    mask = 101;
                    break;
                case 2:
                    mask = 50;
                    break;
                case 3:
                    mask = 15;
                    break;
                case 4:
                    mask = 39;
                    break;
                case 5:
                    mask = 60;
                    break;
                default:
                    mask = 54;
                    break;
            }
            chars[i] = (char)(chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
