/*
 * Evaluates a named value by resolving its frame with field access allowed and returning that
 * frame's value; subclasses decide locality and lookup.
 */
package unnamed;

abstract class NamedValueExpression extends Expression {
	protected String name;

	protected NamedValueExpression(String name, ModelPart part) {
		super(part);
		this.name = name;
	}

	public abstract boolean isLocal();

	public abstract ResolvedFrame resolveFrame(boolean allowFieldAccess)
			throws EvaluatorException;

	public JdiValue evaluate() throws EvaluatorException {
		ResolvedFrame frame = this.resolveFrame(true);
		return frame.value;
	}
}
