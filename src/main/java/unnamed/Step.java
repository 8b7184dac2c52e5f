/*
 * Base for executable steps, whose execute returns a result or null.
 */
package unnamed;

public abstract class Step extends BaseStep {

	public Step() {
	}

	public Step(ModelPart part) {
		super(part);
	}

	public abstract StepResult execute() throws EvaluatorException;
}
