/*
 * Hash set of strings that, when constructed, holds all nineteen entries of a static table; the
 * order of the adds does not affect membership. The table is built once, at class load, by
 * decodeKeywords, which splits encoded text into chunks and passes each chunk through decode.
 */
package unnamed;

import java.util.HashSet;

class KeywordSet extends HashSet<String>
{
	KeywordSet()
	{
		super();
		add( keywords[6] );
		add( keywords[0] );
		add( keywords[16] );
		add( keywords[14] );
		add( keywords[8] );
		add( keywords[18] );
		add( keywords[4] );
		add( keywords[10] );
		add( keywords[12] );
		add( keywords[7] );
		add( keywords[11] );
		add( keywords[17] );
		add( keywords[15] );
		add( keywords[5] );
		add( keywords[1] );
		add( keywords[2] );
		add( keywords[3] );
		add( keywords[13] );
		add( keywords[9] );
	}
	
	private static final String[] keywords = decodeKeywords();
	// Each chunk is prefixed by its length; the first chunk's length is fixed
	private static String[] decodeKeywords()
	{
		// This is sized for exactly nineteen entries, matching the indices the constructor reads.
		String[] result = new String[19];
		int count = 0;
		int key = 69;
		String data = "";
		int length = data.length();
		char c = 4;
		int i = -1;
		for(;;)
		{
			i++;
			result[count++] = decode( key, toChars( data.substring( i, i + c ) ) );
			// After a chunk, the next character, if any, gives the next chunk's length; when the
			// first text runs out, a second text with its own first length and key is read, and
			// after that the loop ends.
			if( (i += c) < length ){ c = data.charAt( i ); }
			else if( 69 == key ){ data = ""; length = data.length(); c = 11; i = -1; key = 73; }
			else{ break; }
		}
		return( result );
	}
	
	/**
	 * A one-character chunk has its single character XORed with a fixed value before decoding.
	 */
	private static char[] toChars( String s ){ char[] ch = s.toCharArray();if( ch.length < 2){ch[0]^=98;}return( ch );}
	private static String decode( int key, char[] ch )
	{
		for( int i = 0; i < ch.length; i++ )
		{
			int k;
			switch( i % 7 )
			{
				case 0: k = 3; break;
				case 1: k = 45; break;
				case 2: k = 104; break;
				case 3: k = 62; break;
				case 4: k = 90; break;
				case 5: k = 35; break;
				default: k = 98; break;
			}
			// Each character is XORed with the key and with a value picked by its position modulo
			// seven; the result is interned.
			ch[i] ^= key ^ k;
		}
		return( new String( ch ).intern() );
	}
}
