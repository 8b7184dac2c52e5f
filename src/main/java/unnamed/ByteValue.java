/*
 * Wraps a byte as a primitive evaluator value and converts it to the other primitive wrappers.
 * Each conversion builds a new object, except asByte, which returns this. Widening conversions
 * keep the signed value. asChar casts the byte straight to char, so it sign-extends: byte -1
 * becomes char 65535.
 */
package unnamed;

import com.sun.jdi.Value;

public class ByteValue extends PrimitiveValue2 {

	private final byte value;
	private static final String typeName = xorDecode(4,ByteValue.toChars(""));
	final Evaluator owner;
	
	public ByteValue(Evaluator owner,byte value) {
		super(owner,owner.findType(typeName));
		this.owner = owner;
		this.value = value;
	}

	@Override
	public ByteValue asByte() {
		return this;
	}

	public CharValue2 asChar() {
		return new CharValue2(owner,(char)this.value);
	}

	@Override
	public IntValue asInt() {
		return new IntValue(owner,this.value);
	}

	public LongValue asLong() {
		return new LongValue(owner,this.value);
	}

	public FloatValue asFloat() {
		return new FloatValue(owner,this.value);
	}

	public DoubleValue asDouble() {
		return new DoubleValue(owner,this.value);
	}

	@Override
	public ShortValue asShort() {
		return new ShortValue(owner,(short)this.value);
	}

	public String getSuffix() {
		return "";
	}
	
	public Value toMirror() {
		return owner.vm.mirrorOf(this.value);
	}

	/**
	 * Prints the signed decimal value, so byte 0x80 prints as -128.
	 */
	public String toText() {
		return Integer.toString(this.value);
	}
	
	@Override
	public String toString(){
		return String.valueOf(this.value);
	}
	
	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if(chars.length < 2) {
			chars[0] ^= 0x0066;
		}
		return chars;
	}

	// XOR-decodes the characters in place with a position-dependent key
	private static String xorDecode(int seed, char[] str) {
		// Position 0 uses mask 4 ^ 27 = 31, and the keys repeat every seven positions.
		for (int i = 0, l = str.length; i < l; i++) {
			char temp = str[i];
			int key;
			switch (i % 7) {
			case 0:
				key = 27;
				break;
			case 1:
				key = 98;
				break;
			case 2:
				key = 57;
				break;
			case 3:
				key = 47;
				break;
			case 4:
				key = 59;
				break;
			case 5:
				key = 32;
				break;
			default:
				key = 102;
				break;
			}
			str[i] = (char) (temp ^ (seed ^ key));
		}
		return new String(str).intern();
	}	
}
