/*
 * Charset encoder that writes each char as two bytes, low byte first when the owning charset is
 * little-endian and high byte first otherwise; the byte array given to the constructor becomes the
 * replacement.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

class Utf16Encoder extends CharsetEncoder {
	final Utf16Charset owner;
		
	Utf16Encoder(Utf16Charset c, Charset cs, float avg, float max, byte[] bytes) {
		super(cs, avg, max, bytes);
		owner = c;
	}
	
	@Override
	protected CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
		while (in.hasRemaining()) {
			// Room for both bytes is checked before reading, so a char is never split across
			// calls.
			if (out.remaining() < 2)
				return CoderResult.OVERFLOW;
			char c = in.get();
			// For example, char 0x1234 becomes 0x34, 0x12 when little-endian, or 0x12, 0x34 when
			// big-endian.
			if (owner.littleEndian) {
				out.put((byte)((int)c & 0xFF));  // low byte
				out.put((byte)((int)c >> 8));    // high byte
			} else {
				out.put((byte)((int)c >> 8));    // high byte;
				out.put((byte)((int)c & 0xFF));  // low byte
			}
		}
		return CoderResult.UNDERFLOW;
	}
}
