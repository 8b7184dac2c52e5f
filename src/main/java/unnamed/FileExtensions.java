/*
 * Decodes eight strings at class load with the same two-block token scheme and exposes them as
 * extensions, a prefix, a directory name and tool info. stripExtension and hasExtension test a
 * name against the extension strings, and getToolInfo builds its ToolInfo on first call and then
 * reuses it.
 */
package unnamed;

public class FileExtensions
{
	private static final String[] strings = new String[8];
	static
	{
		int idx = 0;
		String encoded = "";
		int len = encoded.length();
		char delim = 0x12;  // token length
		int pos = -1;
		int x = 108;
		boolean secondPart = false;

		while (true)
		{
			pos++;
			String token = encoded.substring(pos, pos + delim);
			strings[idx++] = decrypt(x, toXorChars(token));
			if ((pos += delim) < len)
			{
				delim = encoded.charAt(pos);
				continue;
			}
			if (secondPart)
				break;
			// continue with the second encoded block
			secondPart = true;
			encoded = "";
			len = encoded.length();
			delim = 0x28;
			pos = -1;
			x = 44;
		}
	}

	/**
	 * Declared after the static block because static initializers run in textual order; placed
	 * before it, these would read null entries.
	 */
	protected static final String extension = strings[0],
		                            altExtension = strings[1];

	public static String stripExtension(String filename){
		// Returns null when neither suffix matches, so callers must check before using the result.
		if ( CharArrays.endsWith(filename, strings[2]) )
			return filename.substring(0, filename.length() - strings[0].length());
		if ( CharArrays.endsWith(filename, strings[3]) )
			return filename.substring(0, filename.length() - strings[1].length());
		return null;
	}
	public static String getPrefix(){
		return strings[5];
	}
	public static String getExtension(){
		return strings[0];
	}
	public static String getDirectoryName(){
		return strings[6];
	}
	private static ToolInfo toolInfo;
	public static ToolInfo getToolInfo()
	{
		// The first ToolInfo built is cached; later calls return that same instance.
		if (toolInfo != null)
			return toolInfo;
		toolInfo = new ToolInfo(strings[7], strings[4]);
		return toolInfo;
	}

	public static boolean hasExtension(String title)
	{
		return CharArrays.endsWith(title, strings[0]) || CharArrays.endsWith(title, strings[1]);
	}

	// encrypted string decoders
	private static char[] toXorChars(String data) {
		char[] chars = data.toCharArray();
		int x = 0x27, len = chars.length;
		// Single-char tokens get one extra XOR before decrypt; longer ones pass through unchanged.
		if (len < 2)
			chars[0] ^= x;
		return chars;
	}
	private static String decrypt(int x, char[] chars) {
		char c;
		int len = chars.length;
		for (int i = 0; i < len; ++i)  {
			switch (i % 7) {
				case 0:  c = 0x0c;  break;
				case 1:  c = 0x3f;  break;
				case 2:  c = 0x4a;  break;
				case 3:  c = 0x4b;  break;
				case 4:  c = 0x01;  break;
				case 5:  c = 0x57;  break;
				default: c = 0x27;  break;
			}
			chars[i] ^= (x ^ c);
		}
		return new String(chars).intern();
	}
}
