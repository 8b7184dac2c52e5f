/*
 * Base for typed numbers whose subclasses apply a unary sign character to themselves.
 */
package unnamed;

import com.sun.jdi.Type;

abstract class NumberValue extends TypedValue {

	NumberValue(EvaluationContext context, Type type) {
		super(context, type);
		this.context = context;
	}

	public abstract void applySign(char text);

	final EvaluationContext context;
}
