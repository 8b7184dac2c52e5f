/*
 * Resolves an array's length as an IntValue by reading the JDI array mirror held in the resolved
 * value of another CachedResolver. Its type is looked up by a decoded name when it is built.
 * Because computeCheck returns false, CachedResolver never caches the result, so each getResolved
 * call reads the length again.
 */
package unnamed;

import com.sun.jdi.ArrayReference;

final class ArrayLengthResolver extends CachedResolver{

	private final CachedResolver source;
	final EvaluationContext owner;
	private static final String arrayLabel = xorDecode(111,toChars(""));

	ArrayLengthResolver(EvaluationContext evaluationContext, CachedResolver context, EvalListener<?> delegate) {
		super(delegate);
		this.owner = evaluationContext;
		this.source = context;
		this.setType(evaluationContext.findType(arrayLabel));
	}

	public BaseValue resolve() throws EvalException,
			VariableNotFoundException {
		ReferenceValue resolved = ((ReferenceValue) source
				.getResolved());
		// A null mirror means the array itself is null, so an error is raised instead of a length.
		if (resolved.mirror == null) {
			throw new EvalException(owner , owner.getNullMessage());
		}
		int arrayLength = JdiHelper2.lengthOf((ArrayReference) resolved.mirror);
		return new IntValue(owner,arrayLength);
	}

	public boolean computeCheck() {
		return false;
	}
	
	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if(chars.length < 2) {
			chars[0] ^= 0x006B;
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
				key = 83;
				break;
			case 1:
				key = 39;
				break;
			case 2:
				key = 41;
				break;
			case 3:
				key = 76;
				break;
			case 4:
				key = 34;
				break;
			case 5:
				key = 3;
				break;
			default:
				key = 107;
				break;
			}
			// Position 0 uses mask 111 ^ 83 = 60, and the keys repeat every seven positions.
			str[i] = (char) (temp ^ (seed ^ key));
		}
		return new String(str).intern();
	}
}
