/*
 * Map key whose text is compared ignoring case, with a hash over lowercased chars that is computed
 * once and cached.
 */
package unnamed;

class CaseInsensitiveKey
{
	private final String text;
	private int hash;
	private boolean hashComputed;

	CaseInsensitiveKey(String name) {
		this.text = name;
	}

	@Override
	public boolean equals(Object o){
		return (o instanceof CaseInsensitiveKey) &&
				text.equalsIgnoreCase(((CaseInsensitiveKey)o).text);
	}

	@Override
	public int hashCode() {
		// The flag, not a zero hash, marks caching, so a text hashing to 0 is not recomputed.
		if (!hashComputed) {
			hashComputed = true;
			for (int i = 0; i < text.length(); ++i)
				hash = 31 * hash + Character.toLowerCase(text.charAt(i));
		}
		return hash;
	}
}
