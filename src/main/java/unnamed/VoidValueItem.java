/*
 * Wraps a JDI VoidValue so it passes through the same value interface as other results. Its type
 * comes from JdiHelper2.typeOf, and toMirror returns the wrapped VoidValue itself. The two display
 * methods return fixed texts built once when the class loads.
 */
package unnamed;

import com.sun.jdi.Value;
import com.sun.jdi.VoidValue;

class VoidValueItem extends BaseValue {

	private final VoidValue voidValue;

	VoidValueItem(VoidValue voidValue) {
		// The type is taken from the argument before the field is set, because the super call must
		// come first.
		super(JdiHelper2.typeOf(voidValue));
		this.voidValue = voidValue;
	}

	@Override
	public Value toMirror() {
		return this.voidValue;
	}

	@Override
	public String valueString() {
		return names[1];
	}

	@Override
	public String toString() {
		return names[0];
	}

	/**
	 * Two entries: index 0 is returned by toString and index 1 by valueString.
	 */
	private static final String[] names;
	static {
		int index = 0;
		int stringKey = 70;
		String stringEncrypted = "";
		int stringEncryptedLen = stringEncrypted.length();
		char stringEncryptedPair = '\006';
		int i = -1;
		String[] result = new String[2];
		while (true) {
			++i;
			String stringEncryptedSub = stringEncrypted.substring(i, i + stringEncryptedPair);
			char[] chars = stringEncryptedSub.toCharArray();
			if (chars.length < 2) {
				chars[0] = (char) ((int) chars[0] ^ 2);
			}
			for (int j = 0, len = chars.length; j < len; j++) {
				chars[j] = (char) ((int) chars[j] ^ (stringKey ^ switch (j % 7) {
					case 0 -> 19;
					case 1 -> 81;
					case 2 -> 88;
					case 3 -> 84;
					case 4 -> 6;
					case 5 -> 106;
					default -> 2;
				}));
			}
			String stringDecrypted = new String(chars).intern();
			result[index++] = stringDecrypted;
			if ((i += stringEncryptedPair) < stringEncryptedLen) {
				stringEncryptedPair = stringEncrypted.charAt(i);
				continue;
			}
			break;
		}
		names = result;
	}
}
