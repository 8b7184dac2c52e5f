/*
 * Charset encoder that writes each character up to 255 as one byte and reports any larger
 * character as unmappable.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

class Latin1Encoder extends CharsetEncoder {
	final Latin1Codec owner;
	Latin1Encoder(Latin1Codec c, Charset cs, float avg, float max) {
		super(cs, avg, max);
		owner = c;
	}
	
	@Override
	protected CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
		while (in.hasRemaining()) {
			if (!out.hasRemaining())
				return CoderResult.OVERFLOW;
			char c = in.get();
			if (c > 255) {
				// This steps back one position so the unmappable character remains unread and the
				// caller can handle or replace it.
				in.position(in.position() - 1);
				return CoderResult.unmappableForLength(1);
			}
			out.put((byte)c);
		}
		return CoderResult.UNDERFLOW;
	}
}
