/*
 * Charset decoder that maps each byte to the character with the same unsigned value, so any byte
 * decodes without error.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;

class Latin1Decoder extends CharsetDecoder {
	final Latin1Codec owner;
	Latin1Decoder(Latin1Codec c, Charset cs, float avg, float max) {
		super(cs, avg, max);
		owner = c;
	}
	
	@Override
	protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
		while (in.hasRemaining()) {
			// The check comes before reading, so no byte is consumed when the output is full.
			if (!out.hasRemaining())
				return CoderResult.OVERFLOW;
			byte c = in.get();
			// Masking turns negative bytes into 128 to 255; for example, byte -1 becomes char 255.
			out.put((char)((int)c & 0xFF));
		}
		return CoderResult.UNDERFLOW;
	}
}
