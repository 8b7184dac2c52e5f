/*
 * Wraps a boolean as an evaluator value whose type is looked up by a decoded name, and mirrors it
 * into the target VM on demand through the owner's vm. The value is mutable: toggle flips it in
 * place, so every holder of this instance sees the change.
 */
package unnamed;

import com.sun.jdi.Value;

public class BooleanValue extends JdiValueBase {
	boolean value;
	private static final String typeName = xorDecode(41,toChars(""));
	final Evaluator owner;

	public BooleanValue(Evaluator owner, boolean value) {
		super(owner,owner.findType(typeName));
		this.owner = owner;
		this.value = value;
	}

	public String getSuffix() {
		return "";
	}

	public Value toMirror() {
		return owner.vm.mirrorOf(this.value);
	}

	public void toggle() {
		this.value = !this.value;
	}

	public String toText() {
		return Boolean.valueOf(this.value).toString();
	}

	@Override
	public String toString(){
		return String.valueOf(this.value);
	}
	
	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if(chars.length < 2) {
			chars[0] ^= 0x005B;
		}
		return chars;
	}

	// XOR-decodes the characters in place with a position-dependent key
	private static String xorDecode(int seed, char[] str) {
		// Position 0 uses mask 41 ^ 10 = 35, and the keys repeat every seven positions.
		for (int i = 0, l = str.length; i < l; i++) {
			char temp = str[i];
			int key;
			switch (i % 7) {
			case 0:
				key = 10;
				break;
			case 1:
				key = 37;
				break;
			case 2:
				key = 65;
				break;
			case 3:
				key = 25;
				break;
			case 4:
				key = 79;
				break;
			case 5:
				key = 75;
				break;
			default:
				key = 91;
				break;
			}
			str[i] = (char) (temp ^ (seed ^ key));
		}
		return new String(str).intern();
	}

}
