/*
 * Negates a boolean expression. evaluate resolves the inner value through the Evaluator, flips it
 * with toggle and returns that same BooleanValue object, not a new one. Its type is looked up by a
 * decoded name when it is built, and it is constant exactly when the inner expression is.
 */
package unnamed;

public final class NotExpression extends Expression {

	private final Expression inner;
	private static final String name = xorDecode(106,toChars(""));
	final Evaluator owner;

	NotExpression(Evaluator owner, Expression inner, ModelPart part) {
		super(part);
		this.owner = owner;
		this.inner = inner;
		setType(this.owner.findType(name));
		setFlag(true);
	}

	public JdiValue evaluate() throws EvaluatorException {
		JdiValue innerValue = owner.resolveValue(this.inner.getValue());
		BooleanValue value = (BooleanValue) innerValue;
		value.toggle();
		return value;
	}

	public boolean isConstant() {
		return inner.checkConstant();
	}
	
	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if(chars.length < 2) {
			chars[0] ^= 0x000D;
		}
		return chars;
	}

	// XOR-decodes the characters in place with a position-dependent key
	private static String xorDecode(int seed, char[] str) {
		// Position 0 uses mask 106 ^ 120 = 18, and the keys repeat every seven positions.
		for (int i = 0, l = str.length; i < l; i++) {
			char temp = str[i];
			int key;
			switch (i % 7) {
			case 0:
				key = 120;
				break;
			case 1:
				key = 88;
				break;
			case 2:
				key = 45;
				break;
			case 3:
				key = 116;
				break;
			case 4:
				key = 99;
				break;
			case 5:
				key = 27;
				break;
			default:
				key = 13;
				break;
			}
			str[i] = (char) (temp ^ (seed ^ key));
		}
		return new String(str).intern();
	}

}
