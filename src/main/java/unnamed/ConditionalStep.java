/*
 * Runs one of two steps depending on a boolean condition resolved through the Evaluator, and
 * returns that step's result. When the condition is false and there is no else step, it returns
 * null.
 */
package unnamed;

public final class ConditionalStep extends Step {

	private final Expression condition;
	private final Step eval;
	private final Step otherEval;
	final Evaluator owner;

	ConditionalStep(Evaluator owner, Expression condition, Step eval,
			Step otherEval) {
		this.owner = owner;
		this.condition = condition;
		this.eval = eval;
		this.otherEval = otherEval;
	}

	public StepResult execute() throws EvaluatorException {

			BooleanValue conditionValue = (BooleanValue) this.owner.resolveValue(this.condition.getValue());
			if (conditionValue.value) {
				return this.eval.execute();
			} else {
					if (this.otherEval != null)
						return this.otherEval.execute();
					else
						return null;
				}
		}
	}
