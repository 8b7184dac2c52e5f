/*
 * An immutable pair of an integer index and a name, both set once in the constructor.
 */
package unnamed;

public class IndexedName {

	private final int index;
	private final String name;

	public IndexedName(int index, String name) {
		this.index = index;
		this.name = name;
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}
}
