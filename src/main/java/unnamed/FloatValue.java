/*
 * Holds a mutable float as a number value typed through the evaluation context by name.
 * Conversions return new values, except asFloat, which returns this object. toMirror gets a float
 * mirror from the context's VM.
 */
package unnamed;

import com.sun.jdi.Value;

class FloatValue extends NumberValue {
	float value;

	FloatValue(EvaluationContext context, float value) {
		super(context, context.findType(typeName));
		this.context = context;
		this.value = value;
	}

	@Override
	public ByteValue2 asByte() {
		float current = this.value;
		// Narrows through int: 200.5f becomes 200, then byte -56, since only the low 8 bits are
		// kept.
		byte converted = (byte) ((int) current);
		return new ByteValue2(this.context, converted);
	}

	@Override
	public CharValue2 asChar() {
		float current = this.value;
		char converted = (char) ((int) current);
		return new CharValue2(this.context, converted);
	}

	@Override
	public DoubleValue asDouble() {
		float current = this.value;
		// The widening is exact but keeps the float's binary error: 0.1f becomes
		// 0.10000000149011612.
		double converted = current;
		return new DoubleValue(this.context, converted);
	}

	@Override
	public FloatValue asFloat() {
		return this;
	}

	@Override
	public IntValue asInt() {
		float current = this.value;
		// Truncates toward zero and saturates: 3e10f gives Integer.MAX_VALUE, and NaN gives 0.
		int converted = (int) current;
		return new IntValue(this.context, converted);
	}

	@Override
	public LongValue asLong() {
		float current = this.value;
		long converted = (long) current;
		return new LongValue(this.context, converted);
	}

	@Override
	public ShortValue asShort() {
		float current = this.value;
		// -1.5f becomes int -1 and short -1; 40000.5f becomes 40000, then short -25536.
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
		// Only '-' negates the value in place; any other character is ignored.
		char minus = 45;
		if (sign == minus) {
			float current = this.value;
			float negated = -current;
			this.value = negated;
		}

	}

	@Override
	public String valueString() {
		float current = this.value;
		String text = Float.valueOf(current).toString();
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
		int key = 50;
		String stringEncrypted = "";
		char[] chars = stringEncrypted.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) ((int) chars[0] ^ 32);
		}
		for (int i = 0, len = chars.length; i < len; i++) {
			chars[i] = (char) ((int) chars[i] ^ (key ^ switch (i % 7) {
				case 0 -> 2;
				case 1 -> 74;
				case 2 -> 70;
				case 3 -> 19;
				case 4 -> 115;
				case 5 -> 83;
				default -> 32;
			}));
		}
		typeName = new String(chars).intern();
	}
}
