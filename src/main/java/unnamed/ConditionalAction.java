/*
 * Chooses and runs at most one action from a chain of conditions. The leading condition is
 * evaluated first, and when it is true the action held in elseAction runs and its result is
 * returned as is. Otherwise branches are tried in list order: a branch with no condition runs
 * unconditionally, and a branch whose condition evaluates true runs. In both cases the result goes
 * through handleResult. A null branch list or no match yields null.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class ConditionalAction extends EvalAction {
	ConditionalAction(EvaluationContext context, Collection collection, CachedResolver condition, EvalAction elseAction, List<ConditionalBranch> branches, EvalListener listener) {
		super(context, collection, listener);
		this.context = context;
		this.condition = condition;
		this.elseAction = elseAction;
		this.branches = branches;
	}

	@Override
	public EvalResult execute() throws EvalException, VariableNotFoundException {
		ConditionResult result = this.context.evaluate(this.condition.getResolved());
		try {
			boolean matched = result.value;
			if (matched) {
				EvalAction action = this.elseAction;
				return action.execute();
			}
		} catch (EvalException e) {
			throw rethrow(e);
		}

		if (this.branches != null) {
			Iterator<ConditionalBranch> iterator = this.branches.iterator();

			while (iterator.hasNext()) {

				ConditionalBranch branch = iterator.next();

				try {
					CachedResolver branchCondition = branch.condition;
					// A branch without a condition ends the search, so branches listed after it
					// are never tried.
					if (branchCondition == null) {
						EvalAction action = branch.action;
						EvalResult branchResult = action.execute();
						return this.handleResult(branchResult);
					}
				} catch (EvalException e) {
					throw rethrow(e);
				}

				CachedResolver branchCondition = branch.condition;
				result = this.context.evaluate(branchCondition.getResolved());

				try {
					boolean matched = result.value;
					if (matched) {
						EvalAction action = branch.action;
						EvalResult branchResult = action.execute();
						return this.handleResult(branchResult);
					}
				} catch (EvalException e) {
					throw rethrow(e);
				}
			}
		}

		return null;
	}

	/**
	 * Returns the same exception, so every catch here rethrows it unchanged.
	 */
	private static EvalException rethrow(EvalException exception) {
		return exception;
	}

	final EvaluationContext context;
	private final CachedResolver condition;
	private final EvalAction elseAction;
	private final List<ConditionalBranch> branches;
}
