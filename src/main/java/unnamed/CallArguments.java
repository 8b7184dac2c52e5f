/*
 * Holds a list of argument expressions and a list of steps, keeping both list references as given.
 */
package unnamed;

import java.util.List;

public class CallArguments {

	final List<Expression> expressions;
	final List<Step> statements;

	public CallArguments(List<Expression> expressions,
			List<Step> statements) {

		this.expressions = expressions;
		this.statements = statements;
	}
}
