/*
 * Base for lazily resolved values. getResolved calls resolve and caches the result only when
 * isChecked reports true; otherwise resolve runs again on every call. isChecked computes
 * computeCheck once and memoizes it, so the check is fixed after its first evaluation.
 */
package unnamed;

import com.sun.jdi.Type;

abstract class CachedResolver extends DelegatingValue {

	private BaseValue cachedResult;
	private boolean resolved;
	Type type;

	private boolean checkResult;
	private boolean checked;

	CachedResolver(EvalListener<?> delegate) {
		super(delegate);
	}

	public abstract boolean computeCheck() throws VariableNotFoundException;

	public abstract BaseValue resolve() throws EvalException,
			VariableNotFoundException;

	public BaseValue getResolved() throws EvalException,
			VariableNotFoundException {
		if (!this.resolved) {
			BaseValue result = this.resolve();
			// A null result is cached like any other, because the resolved flag, not cachedResult,
			// marks the cache as filled.
			if (this.isChecked()) {
				this.resolved = true;
				this.cachedResult = result;
			}
			return result;
		} else {
			return this.cachedResult;
		}
	}

	public Type getType() {
		return this.type;
	}

	public boolean isChecked() throws VariableNotFoundException {
		if (!this.checked) {
			this.checked = true;
			this.checkResult = this.computeCheck();
		}
		return this.checkResult;
	}

	public boolean isNullable() {
		return false;
	}

	protected void setType(Type type) {
		this.type = type;
	}

	public void setFlag(boolean value) {
		/* intentionally empty block */
	}

}
