/*
 * Charset decoder that turns each pair of bytes into one UTF-16 code unit. The bytes are ordered
 * by the owning charset's littleEndian flag. A message string is decoded once, when the class
 * loads, and is printed whenever the output buffer fills.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;

class Utf16Decoder extends CharsetDecoder {
	final Utf16Charset owner;
	
	Utf16Decoder(Utf16Charset c, Charset cs, float avg, float max) {
		super(cs, avg, max);
		owner = c;
	}
	
	@Override
	protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
		// The loop runs only while two bytes remain, so a trailing odd byte stays in the buffer
		// and the call returns underflow.
		while (in.remaining() > 1) {
			if (!out.hasRemaining()) {
				// A fixed message goes to standard output before the full buffer is reported.
				System.out.println(overflowMessage);
				return CoderResult.OVERFLOW;
			}
			byte c = in.get();
			byte d = in.get();
			// Only the low byte is masked; the high byte's sign bits fall outside the sixteen bits
			// kept by the char cast. For example, bytes 0x34 then 0x12 decode little-endian to
			// 0x1234.
			if (owner.littleEndian)
				out.put((char)(((int)d << 8) + ((int)c & 0xFF)));
			else
				out.put((char)(((int)c << 8) + ((int)d & 0xFF)));
		}
		return CoderResult.UNDERFLOW;
	}
	
	
	private static final String overflowMessage = decode(87, toChars(""));
	private static char[] toChars( String s )			{ char[] ch = s.toCharArray();if( ch.length < 2){ch[0]^=65;}return( ch ); }
	private static String decode( int key, char[] ch )
	{
		for( int i = 0; i < ch.length; i++ )
		{
			int k;
			switch( i % 7 )
			{
				case 0: k = 104; break;
				case 1: k = 98; break;
				case 2: k = 5; break;
				case 3: k = 19; break;
				case 4: k = 22; break;
				case 5: k = 83; break;
				default: k = 65; break;
			}
			// Each character is XORed with the key and a position value that repeats every seven
			// characters.
			ch[i] ^= key ^ k;
		}
		return( new String( ch ).intern() );
	}
}
