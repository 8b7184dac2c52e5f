/*
 * Base for primitive evaluator values, each of which must convert itself to every other primitive
 * wrapper. It keeps the owning Evaluator for the values those conversions create.
 */
package unnamed;

import com.sun.jdi.Type;

public abstract class PrimitiveValue2 extends JdiValueBase {
	final Evaluator owner;
	public PrimitiveValue2(Evaluator owner,Type type) {
		super(owner,type);
		this.owner = owner;
	}

	public abstract ShortValue asShort();

	public abstract CharValue2 asChar();

	public abstract IntValue asInt();

	public abstract LongValue asLong();

	public abstract FloatValue asFloat();

	public abstract DoubleValue asDouble();

	public abstract ByteValue asByte();
}
