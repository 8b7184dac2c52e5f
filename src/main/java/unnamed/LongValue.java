/*
 * Holds a mutable long as a number value typed through the evaluation context by name. Conversions
 * return new values of the target kind, except asLong, which returns this object. toMirror gets a
 * long mirror from the context's VM.
 */
package unnamed;

import com.sun.jdi.Value;

class LongValue extends NumberValue {
	long value;

	LongValue(EvaluationContext context, long value) {
		super(context, context.findType(typeName));
		this.context = context;
		this.value = value;
	}

	@Override
	public ByteValue2 asByte() {
		long current = this.value;
		// Passes through int first, so only the low 32 bits survive: 4294967596L, which is 2^32
		// plus 300, becomes int 300 and then byte 44.
		byte converted = (byte) ((int) current);
		return new ByteValue2(this.context, converted);
	}

	@Override
	public CharValue2 asChar() {
		long current = this.value;
		char converted = (char) ((int) current);
		return new CharValue2(this.context, converted);
	}

	@Override
	public DoubleValue asDouble() {
		long current = this.value;
		// Rounds above 2^53: 9007199254740993L becomes 9007199254740992.0.
		double converted = current;
		return new DoubleValue(this.context, converted);
	}

	@Override
	public FloatValue asFloat() {
		long current = this.value;
		// Rounds to 24 significant bits: 16777217L becomes 16777216.0f.
		float converted = (float) current;
		return new FloatValue(this.context, converted);
	}

	@Override
	public IntValue asInt() {
		long current = this.value;
		// Keeps the low 32 bits: 4294967297L gives 1.
		int converted = (int) current;
		return new IntValue(this.context, converted);
	}

	@Override
	public LongValue asLong() {
		return this;
	}

	@Override
	public ShortValue asShort() {
		long current = this.value;
		short converted = (short) ((int) current);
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
		// '-' negates with wraparound, so Long.MIN_VALUE stays the same. '~' flips every bit, and
		// other characters are ignored. Changes are made in place.
		char minus = 45;
		if (sign == minus) {
			long current = this.value;
			long negated = -current;
			this.value = negated;
		} else {
			char tilde = 126;
			if (sign == tilde) {
				long current = this.value;
				long inverted = ~current;
				this.value = inverted;
			}

		}
	}

	@Override
	public String valueString() {
		long current = this.value;
		String text = Long.valueOf(current).toString();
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
		int key = 7;
		String stringEncrypted = "";
		char[] chars = stringEncrypted.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) ((int) chars[0] ^ 27);
		}
		for (int i = 0, len = chars.length; i < len; i++) {
			chars[i] = (char) ((int) chars[i] ^ (key ^ switch (i % 7) {
				case 0 -> 65;
				case 1 -> 26;
				case 2 -> 20;
				case 3 -> 17;
				case 4 -> 9;
				case 5 -> 115;
				default -> 27;
			}));
		}
		typeName = new String(chars).intern();
	}
}
