/*
 * Executes by returning a PathResult for its stored path, evaluating nothing.
 */
package unnamed;

public class PathStep extends Step {
	private final String path;

	public PathStep(String path) {
		this.path = path;
	}

	public StepResult execute() throws EvaluatorException {
		return new PathResult(this.path);
	}
}
