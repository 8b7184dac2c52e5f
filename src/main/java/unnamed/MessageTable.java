/*
 * Maps message keys to message texts. The static initializer decodes 23 strings in two groups and
 * puts 21 of them into a 30-slot array of alternating keys and values, some of the values being
 * literals. It then loads each pair into a HashMap. lookup answers from that map and throws
 * InternalError for any key the map lacks.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class MessageTable {

	private static final String[] pairs;
	private static final Map<String, String> table;

	private static final String[] messages;

	// Decodes the obfuscated string table, in two groups, then builds the key/message pairs.
	static {
		String[] decoded = new String[23];
		int index = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char chunkSize = 6;
		int pos = -1;
		// The first chunk's length is the starting chunkSize. Each later chunk is preceded by one
		// char that holds its length, and pos steps over that char before the next substring.
		outer:
		while (true) {
			int key = 5;
			++pos;
			String contents = encoded.substring(pos, pos + chunkSize);
			int type = -1;
			while (true) {
				char[] chunk = toXorChars(contents);
				String result = xorDecode(key, chunk);
				// Type -1 is the first group, with key 5. When that group runs out, the loop
				// restarts on the second group with key 17 and chunk size 5, and type 0 keeps it
				// in this inner loop.
				switch (type) {
				case 0:
					decoded[index++] = result;
					pos += chunkSize;
					if (pos >= encodedLength) {
						// This leaves only the switch; the two breaks after it then end both
						// loops.
						break;
					}
					chunkSize = encoded.charAt(pos);
					++pos;
					contents = encoded.substring(pos, pos + chunkSize);
					continue;
				default:
					decoded[index++] = result;
					pos += chunkSize;
					if (pos >= encodedLength) {
						encoded = "";
						encodedLength = encoded.length();
						chunkSize = 5;
						pos = -1;
						key = 17;
						++pos;
						contents = encoded.substring(pos, pos + chunkSize);
						type = 0;
						continue;
					}
					chunkSize = encoded.charAt(pos);
					continue outer;
				}
				break;
			}
			break;
		}
		messages = decoded;
		String[] strings = new String[30];
		strings[0] = messages[18];
		strings[1] = "";
		strings[2] = messages[22];
		strings[3] = "";
		strings[4] = messages[6];
		strings[5] = "";
		strings[6] = messages[9];
		strings[7] = "";
		strings[8] = messages[21];
		strings[9] = "";
		strings[10] = messages[15];
		strings[11] = "";
		strings[12] = messages[11];
		strings[13] = "";
		strings[14] = messages[0];
		strings[15] = "";
		strings[16] = messages[14];
		strings[17] = "";
		strings[18] = messages[20];
		strings[19] = messages[1];
		strings[20] = messages[12];
		strings[21] = messages[5];
		strings[22] = messages[19];
		strings[23] = messages[8];
		strings[24] = messages[4];
		strings[25] = messages[2];
		strings[26] = messages[7];
		strings[27] = messages[17];
		strings[28] = messages[13];
		strings[29] = messages[3];
		pairs = strings;
		table = new HashMap<>();
		// Stepping by two and stopping before the last slot keeps i + 1 in range. A key that
		// repeats later in the array replaces its earlier value.
		for (int i = 0; i < pairs.length - 1; i += 2) {
			table.put(pairs[i], pairs[i + 1]);
		}
	}

	public static String lookup(String key) {
		String message = table.get(key);
		if (message != null) {
			return message;
		}
		// lookup never returns null: a missing key throws, and its message puts the key between
		// two decoded strings.
		throw new InternalError(messages[16] + key + messages[10]);
	}

	private static char[] toXorChars(String contents) {
		char[] chunk = contents.toCharArray();
		if (chunk.length < 2) {
			chunk[0] ^= 0x27;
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
				c ^= 54 ^ key;
				break;
			case 1:
				c ^= 100 ^ key;
				break;
			case 2:
				c ^= 35 ^ key;
				break;
			case 3:
				c ^= 53 ^ key;
				break;
			case 4:
				c ^= 7 ^ key;
				break;
			case 5:
				c ^= 84 ^ key;
				break;
			default:
				c ^= 39 ^ key;
			}
			cs[i] = c;
		}
		return new String(cs).intern();
	}
}
