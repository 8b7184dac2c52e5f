/*
 * Resolves its cached target only for the effects of that resolution; the resolved value is
 * dropped and the action yields null.
 */
package unnamed;

import java.util.Collection;

class InvokeAction extends EvalAction {
	InvokeAction(EvaluationContext context, Collection collection, CachedResolver target, EvalListener listener) {
		super(context, collection, listener);
		this.context = context;
		this.target = target;
	}

	@Override
	public EvalResult execute() throws EvalException, VariableNotFoundException {
		this.target.getResolved();
		return null;
	}

	final EvaluationContext context;
	private final CachedResolver target;
}
