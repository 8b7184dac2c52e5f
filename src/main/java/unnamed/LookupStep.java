/*
 * Executes by returning a LookupResult for its stored name, evaluating nothing.
 */
package unnamed;

public class LookupStep extends Step {
	private final String name;

	public LookupStep(String name) {
		this.name = name;
	}

	public StepResult execute() throws EvaluatorException {
		return new LookupResult(this.name);
	}
}
