/*
 * Writes values in PDF syntax. toPdfColor turns an AWT color into its red, green and blue parts as
 * three-digit fractions separated by spaces, followed by a decoded suffix. escapeString wraps
 * chars in parentheses, escapes parentheses and backslashes, and writes a decoded break when a
 * line grows long. Both decoded strings come from the static initializer.
 */
package unnamed;

import java.awt.Color;

public final class PdfUtils {

	private static final String[] strings;

	// Decodes the obfuscated string table.
	static {
		String[] decoded = new String[2];
		int index = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char chunkSize = 2;
		int pos = -1;
		while (true) {
			++pos;
			char[] chunk = toXorChars(encoded.substring(pos, pos + chunkSize));
			String result = xorDecode(0x1f, chunk);
			decoded[index++] = result;
			pos += chunkSize;
			if (pos >= encodedLength) {
				break;
			}
			chunkSize = encoded.charAt(pos);
		}
		strings = decoded;
	}

	private PdfUtils() {
	}

	public static String toPdfColor(Color color) {
		return formatFraction(color.getRed() / 255d)
				+ " "
				+ formatFraction(color.getGreen() / 255d)
				+ " "
				+ formatFraction(color.getBlue() / 255d)
				+ strings[0];
	}

	public static StringBuilder escapeString(char[] str, int off, int len) {
		StringBuilder buf = new StringBuilder(len * 2);
		buf.append('(');
		int col = 0;
		for (int i = off; i < off + len; i++) {
			char c = str[i];
			// This check runs before each char. Once col exceeds 65, which leaves room for the
			// widest output of one char, the break is written and the count starts again.
			if (col + 5 > 70) {
				buf.append(strings[1]);
				col = 0;
			}
			if (c == '(' || c == ')' || c == '\\') {
				buf.append('\\');
				col++;
			}
			// printable ASCII and characters above Latin-1 are copied, the rest written as three octal digits
			if (c >= ' ' && c < 128 || c > 255) {
				buf.append(c);
				col++;
			} else {
				buf.append("");
				buf.append((c >> 6) & 7);
				buf.append((c >> 3) & 7);
				buf.append(c & 7);
				col += 4;
			}
		}
		buf.append(')');
		return buf;
	}

	public static StringBuilder escapeString(String s) {
		// The overload covers the whole string; a null string throws NullPointerException from
		// toCharArray.
		char[] cs = s.toCharArray();
		return escapeString(cs, 0, cs.length);
	}

	/**
	 * Adding 1000 before truncating keeps leading zeros. For example, 128/255 ≈ 0.50196 gives
	 * 1501.96, which casts to 1501, and substring(1) leaves "501"; 0.05 gives 1050 and then "050".
	 * Values of 1 or more, or below 0.001, take the early returns.
	 */
	private static String formatFraction(double f) {
		if (f >= 1.0) {
			return "";
		}
		if (f < 0.001) {
			return "";
		}
		return "" + Integer.toString((int) (1000.0 + f * 1000.0)).substring(1);
	}

	private static char[] toXorChars(String contents) {
		char[] chunk = contents.toCharArray();
		if (chunk.length < 2) {
			chunk[0] ^= 0x2d;
		}
		return chunk;
	}

	/**
	 * XORs each char with the key and with one of seven constants, chosen by the index modulo 7.
	 */
	private static String xorDecode(int key, char[] in) {
		char[] cs = in;
		int csLength = cs.length;
		for (int i = 0; i < csLength; i++) {
			char c = cs[i];
			switch (i % 7) {
			case 0:
				c ^= 127 ^ key;
				break;
			case 1:
				c ^= 90 ^ key;
				break;
			case 2:
				c ^= 37 ^ key;
				break;
			case 3:
				c ^= 91 ^ key;
				break;
			case 4:
				c ^= 59 ^ key;
				break;
			case 5:
				c ^= 77 ^ key;
				break;
			default:
				c ^= 45 ^ key;
			}
			cs[i] = c;
		}
		return new String(cs).intern();
	}
}
