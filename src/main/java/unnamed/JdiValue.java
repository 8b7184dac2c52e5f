/*
 * Base for evaluator values that compare and hash by their JDI mirror. Two values are equal when
 * their mirrors are equal or both null, which keeps equals and hashCode consistent.
 */
package unnamed;

import com.sun.jdi.Type;
import com.sun.jdi.Value;

public abstract class JdiValue {
	Type type;

	public JdiValue(Type type) {
		this.type = type;
	}

	public boolean equals(Object obj) {		
		if(!(obj instanceof JdiValue))
			return false;
		Value m1 = JdiValue.this.toMirror();
		Value m2 = ((JdiValue)obj).toMirror();
		if(m1 == null){
			return m2 == null;
		}
		return m1.equals(m2);
	}

	public Type getType() {
		return this.type;
	}

	public abstract Value toMirror();

	public abstract String toText() throws EvaluatorException;

	public int hashCode() {
		Value value = this.toMirror();
		return value == null ? 0 : value.hashCode();
	}
}
