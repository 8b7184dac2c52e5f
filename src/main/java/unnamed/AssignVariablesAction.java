/*
 * Declares each argument slot as a variable in the evaluation context, in list order. A slot's
 * value is its given value converted to the slot type and turned into a mirror. When no value is
 * given, it is a default primitive or object value picked by the slot type. With a scope open, the
 * variable goes into the context's pending map with this action's source and static flag, and its
 * name joins the innermost scope; otherwise it is declared at once and read back. The action
 * yields a null result.
 */
package unnamed;

import com.sun.jdi.PrimitiveType;
import com.sun.jdi.Value;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import solsavo.viewer.jgrdi.ValueAndType;

final class AssignVariablesAction extends EvalAction {
	AssignVariablesAction(EvaluationContext context, ValueSource source, Collection collection, boolean isStatic, List<? extends ArgumentSlot> declarations, EvalListener listener) {
		super(context, collection, listener);
		this.context = context;
		this.source = source;
		this.isStatic = isStatic;
		this.declarations = declarations;
	}

	@Override
	public EvalResult execute() throws EvalException, VariableNotFoundException {
		for (ArgumentSlot slot : this.declarations) {
			Value value;
			if (slot.value != null) {
				value = this.context.convert(slot.type, slot.value).toMirror();
			} else if (slot.type instanceof PrimitiveType) {
				value = new DefaultPrimitiveValue(this.context);
			} else {
				value = new DefaultObjectValue(this.context);
			}

			// While a scope is open, the variable is kept pending and its name recorded in the innermost scope.
			if (this.context.scopes != null && !this.context.scopes.isEmpty()) {
				// The pending map is created on first use; a repeated slot name replaces the
				// earlier pending entry.
				if (this.context.pendingVariables == null) {
					this.context.pendingVariables = new HashMap<>();
				}
				VariableInfo info = new VariableInfo();
				info.source = this.source;
				info.isStatic = this.isStatic;
				info.value = value;
				this.context.pendingVariables.put(slot.name, info);
				this.context.scopes.get(this.context.scopes.size() - 1).add(slot.name);
				continue;
			}

			this.context.variables.declare(slot.type, value, slot.name, this.isStatic);
			// Reading the declaration back checks that it took effect; a null lookup throws and
			// stops the loop, leaving any earlier slots in place.
			ValueAndType declared = this.context.variables.lookup(slot.name);
			if (declared == null) {
				throw new VariableNotFoundException(missingPrefix + slot.name);
			}
		}

		return null;
	}

	final EvaluationContext context;
	final ValueSource source;
	final boolean isStatic;
	final List<? extends ArgumentSlot> declarations;
	/**
	 * Text placed before the slot name in the VariableNotFoundException message.
	 */
	private static final String missingPrefix;

	static {
		int key = 36;
		String stringEncrypted = "";
		char[] chars = stringEncrypted.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) ((int) chars[0] ^ 11);
		}
		for (int i = 0, len = chars.length; i < len; i++) {
			chars[i] = (char) ((int) chars[i] ^ (key ^ switch (i % 7) {
				case 0 -> 91;
				case 1 -> 41;
				case 2 -> 108;
				case 3 -> 104;
				case 4 -> 100;
				case 5 -> 51;
				default -> 11;
			}));
		}
		missingPrefix = new String(chars).intern();
	}
}
