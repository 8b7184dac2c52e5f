package unnamed;

public class AlwaysAcceptor implements Acceptor {
	//---------------------------------------------------------------------------------- private fields & classes ---
	static AlwaysAcceptor INSTANCE = new AlwaysAcceptor();
	private static final String label = decode(0x30,toCharArray(""));


	//-------------------------------------------------------------------------------------------------- interface ---
	public static AlwaysAcceptor getInstance()
	{
		return INSTANCE;
	}

	//--------------------------------------------------------------------------------------------------- api impl ---
	/** Always returns true
	* @return true
	* @see Acceptor#accepts() */
	@Override
	public boolean accepts()
	{
		return true;
	}

	/** Provides a label identifying the filter bean for display.
	* @return a short descriptive label. */
	@Override
	public String toString()
	{
		return label;
	}
	
	//----------------------------------------------------------------------------------------------- internal  ---
	//String decoding helpers.
	private static char[] toCharArray(String s) {char[] carray;if ((carray=s.toCharArray()).length<2) {carray[0]^=70;}return carray;}
	private static String decode(int i, char[] carray) {StringBuilder b = new StringBuilder();for (int x=0,size=carray.length;x<size;++x) {switch(x%7){case 0: b.append((char)(carray[x]^0x7b^i));break;case 1: b.append((char)(carray[x]^0x1d^i));break;case 2: b.append((char)(carray[x]^0x64^i));break;case 3: b.append((char)(carray[x]^0xe^i));break;case 4: b.append((char)(carray[x]^0x6b^i));break;case 5: b.append((char)(carray[x]^0x66^i));break;default: b.append((char)(carray[x]^0x46^i));break;}} return b.toString().intern();}
}
