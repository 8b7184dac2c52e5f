/*
 * A filter callback that accepts every debug context without looking at it, and reports a fixed
 * description from toString; the description is decoded once, when the class loads.
 */
package unnamed;

import solsavo.viewer.jgrdi.DebugContext;

class AlwaysTrueCondition implements FilterCallback {

	final ExpressionChecks owner;

	private static final String description = decode(49, unmask(""));

	AlwaysTrueCondition(ExpressionChecks owner) {
		this.owner = owner;
	}

	@Override
	public boolean test(DebugContext context) {
		return true;
	}

	@Override
	public String toString() {
		return description;
	}

	private static char[] unmask(String text) {
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x5c;
		}
		return chars;
	}

	// Decodes an embedded string constant with a rotating xor key.
	private static String decode(int key, char[] chars) {
		for (int pos = 0; pos < chars.length; pos++) {
			int mask;
			switch (pos % 7) {
			case 0:
				mask = 45;
				break;
			case 1:
				mask = 51;
				break;
			case 2:
				mask = 105;
				break;
			case 3:
				mask = 23;
				break;
			case 4:
				mask = 26;
				break;
			case 5:
				mask = 9;
				break;
			default:
				mask = 92;
				break;
			}
			// Each character is xored with the key combined with one of seven position masks, so
			// the mask pattern repeats every seven characters.
			chars[pos] = (char) (chars[pos] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
