/*
 * A filter callback that lets every DebugContext through and displays a fixed label. It stores a
 * reference to its ExpressionChecks parent, which this class never consults. The label is computed
 * once, during class loading, by the private decoding helpers.
 */
package unnamed;

import solsavo.viewer.jgrdi.DebugContext;

/** Filter accepting every debug context. */
class DebugContextFilterD implements FilterCallback
{
	//---------------------------------------------------------------------------------- private fields & classes ---
	final ExpressionChecks propertyContext;
	/**
	 * Set once in the static initializer and shared by all instances, so printing a filter costs
	 * nothing extra.
	 */
	private static final String label = decode(0x70,toCharArray(""));


	//------------------------------------------------------------------------------------------------ constructor ---
	DebugContextFilterD(ExpressionChecks parent)
	{
		this.propertyContext = parent;
	}


	//------------------------------------------------------------------------------------- FilterCallback impl ---
	@Override
	public boolean accepts(DebugContext record)
	{
		// The record is never inspected, so any value, including null, is accepted.
		return true;
	}
	
	
	//----------------------------------------------------------------------------------------- Object impl ---
	/** Provides a label identifying the filter bean for display.
	* @return a short descriptive label. */
	@Override
	public String toString()
	{
		return label;
	}


	//----------------------------------------------------------------------------------------- private methods ---
	//String decoding helpers.
	private static char[] toCharArray(String s) {char[] carray;if ((carray=s.toCharArray()).length<2) {carray[0]^=115;}return carray;}
	/**
	 * XORs every character with the key i and with a position-dependent constant, one of seven
	 * selected by index modulo 7, then interns the string.
	 */
	private static String decode(int i, char[] carray) {StringBuilder b = new StringBuilder();for (int x=0,size=carray.length;x<size;++x) {switch(x%7){case 0: b.append((char)(carray[x]^0x46^i));break;case 1: b.append((char)(carray[x]^0x8^i));break;case 2: b.append((char)(carray[x]^0x2b^i));break;case 3: b.append((char)(carray[x]^0x13^i));break;case 4: b.append((char)(carray[x]^0x4d^i));break;case 5: b.append((char)(carray[x]^0x65^i));break;default: b.append((char)(carray[x]^0x73^i));break;}} return b.toString().intern();}
}
