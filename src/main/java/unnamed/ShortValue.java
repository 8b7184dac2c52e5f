/*
 * Holds an immutable short as a typed value whose type is looked up by name in the evaluation
 * context. Unlike the int, long, float and double values, it extends TypedValue directly, so it
 * has no applySign. Conversions return new values, except asShort, which returns this object.
 */
package unnamed;

import com.sun.jdi.Value;

class ShortValue extends TypedValue {

	private final short value;

	ShortValue(EvaluationContext context, short value) {
		super(context, context.findType(typeName));
		this.context = context;
		this.value = value;
	}

	@Override
	public ByteValue2 asByte() {
		// Keeps the low 8 bits: 300 gives 44.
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
		float converted = this.value;
		return new FloatValue(this.context, converted);
	}

	@Override
	public IntValue asInt() {
		int converted = this.value;
		return new IntValue(this.context, converted);
	}

	@Override
	public LongValue asLong() {
		long converted = this.value;
		return new LongValue(this.context, converted);
	}

	@Override
	public ShortValue asShort() {
		return this;
	}

	@Override
	public String getSuffix() {
		return "";
	}

	@Override
	public Value toMirror() {
		// The VM is given a short, so the result is a short mirror rather than an int one.
		Value mirror = this.context.vm.mirrorOf(this.value);
		return mirror;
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

	/**
	 * Computed once at class load and given to findType by the constructor.
	 */
	private static final String typeName;
	static {
		int key = 69;
		String stringEncrypted = "";
		char[] chars = stringEncrypted.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) ((int) chars[0] ^ 110);
		}
		for (int i = 0, len = chars.length; i < len; i++) {
			chars[i] = (char) ((int) chars[i] ^ (key ^ switch (i % 7) {
				case 0 -> 109;
				case 1 -> 32;
				case 2 -> 58;
				case 3 -> 67;
				case 4 -> 53;
				case 5 -> 96;
				default -> 110;
			}));
		}
		typeName = new String(chars).intern();
	}
}
