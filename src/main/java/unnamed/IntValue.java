/*
 * Holds a mutable int as a number value typed through the evaluation context by name. Conversions
 * return new values of the target kind, except asInt, which returns this object. toMirror gets an
 * int mirror from the context's VM.
 */
package unnamed;

import com.sun.jdi.Value;

class IntValue extends NumberValue {
	int value;

	IntValue(EvaluationContext context, int value) {
		super(context, context.findType(typeName));
		this.context = context;
		this.value = value;
	}

	@Override
	public ByteValue2 asByte() {
		// Keeps the low 8 bits: 300 gives 44, and 128 gives -128.
		byte converted = (byte) this.value;
		return new ByteValue2(this.context, converted);
	}

	@Override
	public CharValue2 asChar() {
		char converted = (char) this.value;
		return new CharValue2(this.context, converted);
	}

	@Override
	public DoubleValue asDouble() {
		double converted = this.value;
		return new DoubleValue(this.context, converted);
	}

	@Override
	public FloatValue asFloat() {
		// May round, since a float holds 24 significant bits: 16777217 becomes 16777216.0f.
		float converted = this.value;
		return new FloatValue(this.context, converted);
	}

	@Override
	public IntValue asInt() {
		return this;
	}

	@Override
	public LongValue asLong() {
		long converted = this.value;
		return new LongValue(this.context, converted);
	}

	@Override
	public ShortValue asShort() {
		short converted = (short) this.value;
		return new ShortValue(this.context, converted);
	}

	@Override
	public String getSuffix() {
		return "";
	}

	@Override
	public Value toMirror() {
		Value mirror = this.context.vm.mirrorOf(this.value);
		return mirror;
	}

	@Override
	public void applySign(char sign) {
		// '-' negates with wraparound, so Integer.MIN_VALUE stays the same. '~' flips every bit,
		// so 5 becomes -6. Any other character leaves the value unchanged, and both changes are
		// made in place.
		char minus = 45;
		if (sign == minus) {
			int current = this.value;
			int negated = -current;
			this.value = negated;
		} else {
			char tilde = 126;
			if (sign == tilde) {
				int current = this.value;
				int inverted = ~current;
				this.value = inverted;
			}

		}
	}

	@Override
	public String valueString() {
		String text = Integer.toString(this.value);
		return text;
	}

	@Override
	public String toString() {
		String text = String.valueOf(this.value);
		return text;
	}

	final EvaluationContext context;

	private static final String typeName;
	static {
		int key = 4;
		String stringEncrypted = "";
		char[] chars = stringEncrypted.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) ((int) chars[0] ^ 5);
		}
		for (int i = 0, len = chars.length; i < len; i++) {
			chars[i] = (char) ((int) chars[i] ^ (key ^ switch (i % 7) {
				case 0 -> 24;
				case 1 -> 67;
				case 2 -> 11;
				case 3 -> 127;
				case 4 -> 103;
				case 5 -> 118;
				default -> 5;
			}));
		}
		typeName = new String(chars).intern();
	}
}
