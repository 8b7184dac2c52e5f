/*
 * Returns the text it was built with as its result text.
 */
package unnamed;

class TextHolder implements EvalResult {

	private final String text;

	TextHolder(String text) {
		this.text = text;
	}

	public String getText() {
		return this.text;
	}
}
