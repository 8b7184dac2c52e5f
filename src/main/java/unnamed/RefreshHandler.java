/*
 * An action callback that, when run, asks its owning ExpressionChecks to refresh and then reports
 * success. Its display label comes from the private decoding helpers at class load.
 */
package unnamed;

// Action that refreshes the owning ExpressionChecks.
class RefreshHandler implements ActionCallback 
{	
	private static final String label = decode(0x20,toCharArray(""));

	final ExpressionChecks expressionChecks;

	RefreshHandler(ExpressionChecks parent)
	{
		expressionChecks = parent;
	}

	@Override
	public boolean run()
	{
		expressionChecks.refresh();
		// Returns true whenever refresh returns normally; an exception thrown by refresh
		// propagates to the caller instead.
		return true;
	}

	@Override
	public String toString()
	{
		return label;
	}
	
	//String decoding helpers.
	private static char[] toCharArray(String s) {char[] carray;if ((carray=s.toCharArray()).length<2) {carray[0]^=68;}return carray;}
	/**
	 * XORs each character with the key and with a constant chosen by position modulo 7.
	 */
	private static String decode(int i, char[] carray) {StringBuilder b = new StringBuilder();for (int x=0,size=carray.length;x<size;++x) {switch(x%7){case 0: b.append((char)(carray[x]^0x4^i));break;case 1: b.append((char)(carray[x]^0x2e^i));break;case 2: b.append((char)(carray[x]^0x1c^i));break;case 3: b.append((char)(carray[x]^0x16^i));break;case 4: b.append((char)(carray[x]^0x32^i));break;case 5: b.append((char)(carray[x]^0x30^i));break;default: b.append((char)(carray[x]^0x44^i));break;}} return b.toString().intern();}
}
