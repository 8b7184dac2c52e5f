/*
 * Runs a list of steps in order and stops at the first one that returns a non-null result, passing
 * that result up. If no step does, or the list is null, it returns null. With cleanup set, it
 * enters a scope on the Evaluator before the steps and exits it in finally, so the scope closes on
 * return or exception alike. Before each step it checks the owner's monitor and throws an
 * EvaluatorException with a decoded message if the run was canceled.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class SequenceStep extends Step {
	private final List<? extends Step> steps;
	private final boolean cleanup;
	final Evaluator owner;
	private static final String message = xorDecode(10, toChars(""));

	public SequenceStep(Evaluator owner, List steps, boolean registerVariable) {
		this.owner = owner;
		this.steps = steps;
		this.cleanup = registerVariable;
	}

	public StepResult execute() throws EvaluatorException {
		if (this.cleanup) {
			this.owner.enterScope();
		}
		try {
			if (this.steps != null) {
				Iterator iterator = this.steps.iterator();

				while (iterator.hasNext()) {
					Step step = (Step) iterator.next();
					if (this.owner.monitor.isCanceled()) {
						throw new EvaluatorException(this.owner ,message);
					}
					StepResult result = step.execute();
					if (result != null)
						return result;
				}
			}

			StepResult noResult = null;
			return noResult;
		} finally {
			if (this.cleanup) {
				this.owner.exitScope();
			}

		}
	}
	
	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if(chars.length < 2) {
			chars[0] ^= 0x003F;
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
				key = 73;
				break;
			case 1:
				key = 84;
				break;
			case 2:
				key = 79;
				break;
			case 3:
				key = 82;
				break;
			case 4:
				key = 72;
				break;
			case 5:
				key = 59;
				break;
			default:
				key = 63;
				break;
			}
			str[i] = (char) (temp ^ (seed ^ key));
		}
		return new String(str).intern();
	}

}
