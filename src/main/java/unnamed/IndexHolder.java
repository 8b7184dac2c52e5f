/*
 * Immutable holder for an int index fixed at construction.
 */
package unnamed;

public class IndexHolder {
	
	private final int index;
	
	public IndexHolder(int index) {
		this.index = index;
	}
	
	public int getIndex() {
		return this.index;
	}
}
