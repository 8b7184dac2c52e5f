/*
 * Implements Value with no type and no virtual machine: type() and virtualMachine() both return
 * null, so callers must check before using them. toString returns one fixed text built once when
 * the class loads.
 */
package unnamed;

import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

class EmptyValue implements Value {

	@Override
	public String toString() {
		return text;
	}

	@Override
	public Type type() {
		return null;
	}

	@Override
	public VirtualMachine virtualMachine() {
		return null;
	}

	private static final String text;
	static {
		int key = 50;
		String stringEncrypted = "";
		char[] chars = stringEncrypted.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) ((int) chars[0] ^ 57);
		}
		for (int i = 0, len = chars.length; i < len; i++) {
			chars[i] = (char) ((int) chars[i] ^ (key ^ switch (i % 7) {
				case 0 -> 55;
				case 1 -> 36;
				case 2 -> 49;
				case 3 -> 84;
				case 4 -> 70;
				case 5 -> 74;
				default -> 57;
			}));
		}
		text = new String(chars).intern();
	}
}
