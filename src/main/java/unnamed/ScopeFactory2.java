package unnamed;

import java.util.List;

import solsavo.viewer.jgrdi.Scope;

import org.w3c.dom.Element;

public final class ScopeFactory2 implements ScopeBuilder
{
	private static final ScopeFactory2 instance = new ScopeFactory2();

	private ScopeFactory2()
	{}

	public static ScopeFactory2 getInstance()
	{
		return instance;
	}

	@Override
	public int getKind()
	{
		return 9;
	}

	@Override
	public Scope fromElement(Element element) throws XmlParseException
	{
		return new SourceScope(element);
	}

	@Override
	public Scope fromList( List<String> args ) throws ArgumentException
	{
		int maxNumberOfFrames = -1;

		if (args.size() != 3) {
			throw new InternalError(strings[3]);
		}
		String maxFramesString = args.get(2).trim();
		try {
			if (!maxFramesString.isEmpty() && !maxFramesString.equals(strings[1])) {
				int frameCount = Integer.parseInt(maxFramesString) - 1;
				if (frameCount < -1) {
					frameCount = -1;
				}
				maxNumberOfFrames = frameCount;
			}
		}
		catch( NumberFormatException e ) {
			throw new ArgumentException(strings[4] + maxFramesString + "");
		}
		String filename = args.get(0);
		if( filename.isEmpty() || filename.equals(strings[6]) )
		{
			filename = null;
		}
		
		String funcdef = args.get(1);
		if( funcdef.isEmpty() || funcdef.equals(strings[2]) )
		{
			funcdef = null;
		}
		
		return new SourceScope( filename, funcdef, maxNumberOfFrames );
	}

	@Override
	public List<String> getDefaults()
	{
		return SourceScope.getLabels();
	}

	@Override
	public boolean isValid(String theDebugIdToUse)
	{
		return Frame3.isSupportedDebugId(theDebugIdToUse);
	}

	@Override
	public String getHint(String theDebugIdToUse)
	{
		return strings[5];
	}

	@Override
	public String getPrefix( String debugIdToUse )
	{
		return strings[0];
	}

	@Override
	public String getSuffix( String debugIdToUse )
	{
		return strings[5];
	}

    private static final String[] strings;
    static
    {
        // entries are stored as length-prefixed parts of two packed strings with their own keys
        final String[] decoded = new String[7];
        int count = 0;
        String packed = "";
        int length = "".length();
        char partLength = '\u000f';
        int key = 126;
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
                partLength = '\u000f';
                index = -1;
                key = 10;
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
            chars[0] ^= 0x65;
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
                    mask = 30;
                    break;
                case 1:
                    mask = 106;
                    break;
                case 2:
                    mask = 3;
                    break;
                case 3:
                    mask = 124;
                    break;
                case 4:
                    mask = 81;
                    break;
                case 5:
                    mask = 107;
                    break;
                default:
                    mask = 101;
                    break;
            }
            chars[i] = (char)(chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
