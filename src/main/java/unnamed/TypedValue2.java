/*
 * Mutable pair of an Element2 type and text. The one-argument constructor leaves text null.
 */
package unnamed;

class TypedValue2 {
	public Element2 type;
	public String text;

	public TypedValue2(Element2 type) {
		this(type, null);
	}

	public TypedValue2(Element2 type, String text) {
		this.type = type;
		this.text = text;
	}
}
