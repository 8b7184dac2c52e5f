package unnamed;

public class TextTrimmer 
{	
	//---------------------------------------------------------------------------------- private fields & classes ---
	private static final String[] strings;
	static { String[] out = new String[2]; int n = 0; String s = ""; int length = "".length(); char count = '\u0006'; int pos = -1;
		while (true)
			{ out[n++]=decode(100,toCharArray(s.substring(++pos,pos+count)));
			if ((pos+=count)>=length) { break; } count=s.charAt(pos); }
		strings=out; } //@formatter:on


	//---------------------------------------------------------------------------------------- public interface ---
	/** Returns a copy of the string with a leading prefix and a trailing suffix removed and the remainder trimmed. */
	public static String trimMarkers(String s)
	{
		if (s == null)
			return null;
		String prefix = strings[0];
		String out = s;
		if (out.startsWith(prefix))
			out = out.substring(prefix.length()).trim();
		String suffix = strings[1];
		if (out.endsWith(suffix))
			out = out.substring(0, out.length() - suffix.length()).trim();

		return out;
	}


	//----------------------------------------------------------------------------------------- private methods ---
	//String decoding helpers.
	private static char[] toCharArray(String s) {char[] carray;if ((carray=s.toCharArray()).length<2) {carray[0]^=35;}return carray;}
	private static String decode(int i, char[] carray) {StringBuilder b = new StringBuilder(); for (int x=0,size=carray.length;x<size;++x) {switch(x%7){case 0: b.append((char)(carray[x]^0x5b^i));break;case 1: b.append((char)(carray[x]^0xe^i));break;case 2: b.append((char)(carray[x]^0x5e^i));break;case 3: b.append((char)(carray[x]^0x56^i));break;case 4: b.append((char)(carray[x]^0x34^i));break;case 5: b.append((char)(carray[x]^0x5d^i));break;default: b.append((char)(carray[x]^0x23^i));break;}} return b.toString().intern();}
}
