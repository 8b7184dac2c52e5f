/*
 * Answers source start and end position and offset queries by forwarding each one to the held
 * listener. The no-argument constructor leaves delegate null, so delegate must be set before any
 * query.
 */
package unnamed;

class DelegatingValue implements SourceSpan {

	protected EvalListener<?> delegate;
	DelegatingValue() {
		super();
	}
	DelegatingValue(EvalListener<?> delegate) {
		this.delegate = delegate;
	}	
	
	public int getStartOffset() {
		return this.delegate.getStartOffset();
	}

	public SourcePosition getStart() {
		return this.delegate.getStart();
	}

	public int getEndOffset() {
		return this.delegate.getEndOffset();
	}

	public SourcePosition getEnd() {
		return this.delegate.getEnd();
	}
}
