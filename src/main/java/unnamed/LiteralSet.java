/*
 * Hash set of strings that starts with one entry, a string decoded once when the class loads.
 */
package unnamed;

import java.util.HashSet;

class LiteralSet extends HashSet<String>
{
	LiteralSet()
	{
		super();
		add( keyword );
	}
	
	private static final String keyword = decode(69, toChars(""));
	
	/**
	 * A single-character input has that character XORed with a fixed value first.
	 */
	private static char[] toChars( String s ){ char[] ch = s.toCharArray();if( ch.length < 2){ch[0]^=1;}return( ch );}
	private static String decode( int key, char[] ch )
	{
		for( int i = 0; i < ch.length; i++ )
		{
			int k;
			switch( i % 7 )
			{
				case 0: k = 118; break;
				case 1: k = 72; break;
				case 2: k = 94; break;
				case 3: k = 53; break;
				case 4: k = 8; break;
				case 5: k = 49; break;
				default: k = 1; break;
			}
			// Each character is XORed with the key and with a value chosen by its position modulo
			// seven.
			ch[i] ^= key ^ k;
		}
		return( new String( ch ).intern() );
	}
}
