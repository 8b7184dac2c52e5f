package unnamed;

import java.nio.CharBuffer;

/** Decoded text: the characters (from index 0 of their array), whether a byte order mark came first, and the first line separator. */
public record DecodedText(CharBuffer buffer, boolean byteOrderMark, String lineSeparator) {
}
