/*
 * Holds a mutable double as a number value whose type is looked up by name in the evaluation
 * context. Each conversion builds a new value of the target kind, except asDouble, which returns
 * this object. toMirror asks the context's VM for a double mirror.
 */
package unnamed;

import com.sun.jdi.Value;

class DoubleValue extends NumberValue {
	double value;

	DoubleValue(EvaluationContext context, double value) {
		super(context, context.findType(typeName));
		this.context = context;
		this.value = value;
	}

	@Override
	public ByteValue2 asByte() {
		double current = this.value;
		// Narrows through int as Java does: 300.7 becomes int 300, then byte 44. NaN gives 0, and
		// out-of-range values saturate before the low 8 bits are kept.
		byte converted = (byte) ((int) current);
		return new ByteValue2(this.context, converted);
	}

	@Override
	public CharValue2 asChar() {
		double current = this.value;
		char converted = (char) ((int) current);
		return new CharValue2(this.context, converted);
	}

	@Override
	public DoubleValue asDouble() {
		return this;
	}

	@Override
	public FloatValue asFloat() {
		float converted = (float) this.value;
		return new FloatValue(this.context, converted);
	}

	@Override
	public IntValue asInt() {
		double current = this.value;
		int converted = (int) current;
		return new IntValue(this.context, converted);
	}

	@Override
	public LongValue asLong() {
		double current = this.value;
		// Truncates toward zero and saturates: 1e19 gives Long.MAX_VALUE, and NaN gives 0.
		long converted = (long) current;
		return new LongValue(this.context, converted);
	}

	@Override
	public ShortValue asShort() {
		double current = this.value;
		// -40000.0 becomes int -40000, whose low 16 bits give short 25536.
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
		// Only '-' changes the value, and it does so in place, so every holder of this object sees
		// the change. Other characters, '+' included, are ignored.
		char minus = 45;
		if (sign == minus) {
			double current = this.value;
			double negated = -current;
			this.value = negated;
		}

	}

	@Override
	public String valueString() {
		double current = this.value;
		String text = Double.valueOf(current).toString();
		return text;
	}

	@Override
	public String toString() {
		String text = String.valueOf(this.value);
		return text;
	}

	final EvaluationContext context;

	/**
	 * Computed once at class load and given to findType by the constructor.
	 */
	private static final String typeName;
	static {
		int key = 40;
		String stringEncrypted = "";
		char[] chars = stringEncrypted.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) ((int) chars[0] ^ 102);
		}
		for (int i = 0, len = chars.length; i < len; i++) {
			chars[i] = (char) ((int) chars[i] ^ (key ^ switch (i % 7) {
				case 0 -> 98;
				case 1 -> 76;
				case 2 -> 80;
				case 3 -> 1;
				case 4 -> 4;
				case 5 -> 98;
				default -> 102;
			}));
		}
		typeName = new String(chars).intern();
	}
}
