/*
 * Holds one named argument with a fixed name, index, source span and listener, plus a value and
 * type filled in later.
 */
package unnamed;

import com.sun.jdi.Type;

class ArgumentSlot {
	final String name;
	final int index;
	Object value;
	Type type;
	final SourceSpan source;
	final EvalListener<?> filter;

	ArgumentSlot(String name, SourceSpan source, int index, EvalListener<?> filter) {
		this.name = name;
		this.source = source;
		this.index = index;
		this.filter = filter;
	}

	public void setValue(Object text) {
		this.value = text;
	}
}
