/*
 * Expression that always evaluates to the fixed value it was given, takes its type from that value
 * and reports constancy as flagged.
 */
package unnamed;

public class ValueExpression extends Expression {

	private final JdiValue value;
	private final boolean constant;

	protected ValueExpression(JdiValue value, ModelPart part, boolean constant) {
		super(part);
		this.value = value;
		this.constant = constant;
		setType(this.value.getType());
	}

	public JdiValue evaluate() throws EvaluatorException {
		return value;
	}

	public boolean isConstant() {
		return this.constant;
	}

}
