/*
 * Evaluates an expression for its effects, drops the value and returns null.
 */
package unnamed;

public class DiscardStep extends Step {
	private final Expression operand;

	public DiscardStep(Expression operand) {
		this.operand = operand;
	}

	public StepResult execute() throws EvaluatorException {
		this.operand.getValue();
		return null;
	}
}
