/*
 * Returns the label it was built with as its result text.
 */
package unnamed;

class LabelHolder implements EvalResult {

	private final String label;

	LabelHolder(String label) {
		this.label = label;
	}

	public String getText() {
		return this.label;
	}
}
