/*
 * Shows an ActionHandler as text: toString returns the handler's text, or, when target is null, a
 * fixed string decoded once in the static initializer. The target field is not final, so it can be
 * swapped later.
 */
package unnamed;

class LabelWrapper {

	ActionHandler target;

	private static final String emptyText;

	static {
		emptyText = xorDecode(5, toXorChars(""));
	}

	LabelWrapper(ActionHandler target) {
		this.target = target;
	}

	@Override
	public String toString() {
		if (target == null) {
			return emptyText;
		}
		return target.getText();
	}

	private static char[] toXorChars(String contents) {
		char[] chunk = contents.toCharArray();
		if (chunk.length < 2) {
			chunk[0] ^= 0xc;
		}
		return chunk;
	}

	/**
	 * XORs each char with the key and with one of seven constants, chosen by the char's index
	 * modulo 7.
	 */
	private static String xorDecode(int key, char[] in) {
		char[] cs = in;
		int csLength = cs.length;
		for (int i = 0; i < csLength; i++) {
			char c = cs[i];
			switch (i % 7) {
			case 0:
				c ^= 25 ^ key;
				break;
			case 1:
				c ^= 37 ^ key;
				break;
			case 2:
				c ^= 57 ^ key;
				break;
			case 3:
				c ^= 74 ^ key;
				break;
			case 4:
				c ^= 47 ^ key;
				break;
			case 5:
				c ^= 60 ^ key;
				break;
			default:
				c ^= 12 ^ key;
			}
			cs[i] = c;
		}
		return new String(cs).intern();
	}
}
