/*
 * When run, records its fixed name as the context's current evaluation name, replacing any earlier
 * one, and yields a null result.
 */
package unnamed;

class SetNameAction extends EvalAction {
	SetNameAction(EvaluationContext context, String name) {
		super(context);
		this.context = context;
		this.name = name;
	}

	@Override
	public EvalResult execute() throws EvalException, VariableNotFoundException {
		this.context.evalState.currentName = this.name;
		return null;
	}

	final EvaluationContext context;
	private final String name;
}
