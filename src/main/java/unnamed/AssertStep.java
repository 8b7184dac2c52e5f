/*
 * Resolves the target expression to a boolean through the Evaluator. When it is true, the step
 * returns null so the enclosing sequence goes on. When it is false, the step throws an
 * EvaluatorException. Its message is the first decoded message, or the second one followed by the
 * expected expression's text when an expected expression was given. Both messages are unpacked
 * once in the static initializer.
 */
package unnamed;

public final class AssertStep extends Step {
	private final Expression target;
	private final Expression expected;
	final Evaluator owner;
    private static final String[] messages = new String[2];
	// unpacks the length-prefixed encoded strings
	static {
		String s = "";
		int l = s.length();
		// The first chunk is 15 chars at offset 0. The char at offset 15 gives the next chunk's
		// length, and o++ moves the start to offset 16.
		char b = 0x000F;
        int o = -1;
        int i = 0;
        while (true) {
            o++;
            String d = xorDecode(107, toChars(s.substring(o, o + b)));
            messages[i++] = d;
            if ((o += b) >= l) {
                break;
            }
            b = s.charAt(o);
        }
	}

	AssertStep(Evaluator owner, Expression target, Expression expected) {
		this.owner = owner;
		this.target = target;
		this.expected = expected;
	}

	public StepResult execute() throws EvaluatorException {
		JdiValue value = this.owner.resolveValue(this.target.getValue());
		BooleanValue actualBoolean = (BooleanValue) value;
		if (actualBoolean.value)
			return null;
		String message = messages[0];
		if (expected != null) {
			String text = expected.getValue().toText();
			message = messages[1] + text;
		}
		throw new EvaluatorException(this.owner, message);
	}
	
	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if(chars.length < 2) {
			chars[0] ^= 0x0052;
		}
		return chars;
	}

	// XOR-decodes the characters in place with a position-dependent key
	private static String xorDecode(int seed, char[] str) {
		for (int i = 0, l = str.length; i < l; i++) {
			char temp = str[i];
			int key;
			switch (i % 7) {
			case 0:
				key = 36;
				break;
			case 1:
				key = 92;
				break;
			case 2:
				key = 34;
				break;
			case 3:
				key = 55;
				break;
			case 4:
				key = 14;
				break;
			case 5:
				key = 75;
				break;
			default:
				key = 82;
				break;
			}
			str[i] = (char) (temp ^ (seed ^ key));
		}
		return new String(str).intern();
	}

}
