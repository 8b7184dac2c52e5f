/*
 * Pairs an index with a string array. The array is stored and returned without copying.
 */
package unnamed;

class StringSelection2 {
	private final int index;
	private final String[] values;

	public StringSelection2(int index, String[] values) {
		this.index = index;
		this.values = values;
	}

	public int getIndex() {
		return index;
	}

	public String[] getValues() {
		return values;
	}
}
