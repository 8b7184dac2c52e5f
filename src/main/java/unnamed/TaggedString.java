/*
 * Wraps content between opening and closing tags taken from a decoded string table, and compares
 * and hashes by the full tagged text. Both constructors build the same form, one from raw text and
 * one from a NameKey's name. The static initializer must finish filling the table before the tags
 * are read from it.
 */
package unnamed;

public class TaggedString
{
	private final String tagged;
	
	private static final String openTag;
	private static final String closeTag;
	private static final String[] tagStrings;
	
	static {
		String[] packedParts = {"", ""};
		int[] firstLengths = {12, 14};
		int[] seeds = {119, 99};
		String[] decoded = new String[4];
		int count = 0;
		for(int part = 0; part < packedParts.length; ++part) {
			String packed = packedParts[part];
			int chunkLength = firstLengths[part];
			int pos = 0;
			// every chunk after the first is preceded by a char holding its length
			while(true) {
				decoded[count++] = decodeString(seeds[part], toKeyChars(packed.substring(pos, pos + chunkLength)));
				pos += chunkLength;
				if(pos >= packed.length()) {
					break;
				}
				chunkLength = packed.charAt(pos);
				++pos;
			}
		}
		tagStrings = decoded;
		// Table entries 0 and 2 become the opening and closing tags used by both constructors.
		closeTag = tagStrings[2];
		openTag = tagStrings[0];
	}
	
	public TaggedString(String content) {
		this.tagged = openTag + content + closeTag;
	}
	
	public TaggedString(NameKey nameKey) {
		this.tagged = openTag + nameKey.getName() + closeTag;
	}
	
	public String getTagged() {
		return this.tagged;
	}
	
	public String getContent() {
		// Removes as many leading chars as entry 3 is long and as many trailing chars as entry 1
		// is long.
		return this.tagged.substring(tagStrings[3].length(),
				this.tagged.length() - tagStrings[1].length()
				);
	}
	
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof TaggedString)) {
			return false;
		}
		TaggedString other = (TaggedString)o;
		// Equality uses the full tagged text, so wrappers built from a string and from a NameKey
		// with the same name are equal.
		return this.tagged.equals(other.tagged);
	}
	
	@Override
	public int hashCode() {
		return this.tagged.hashCode();
	}
	
	/**
	 * Copies the chunk; a one-char chunk is also XORed with a fixed value.
	 */
	private static char[] toKeyChars(String s) {
		char[] cs = s.toCharArray();
		if(cs.length < 2) {
			cs[0] ^= 68;
		}
		return cs;
	}
	
	/**
	 * XORs each char with the seed combined with a 7-position cycling key, then interns the
	 * result.
	 */
	private static String decodeString(int seed, char[] data) {
		for(int i = 0, n = data.length; i < n; ++i) {
			data[i] ^= (seed ^ switch(i % 7) {
			default:
				yield 68;
			case 0:
				yield 105;
			case 1:
				yield 67;
			case 2:
				yield 45;
			case 3:
				yield 123;
			case 4:
				yield 121;
			case 5:
				yield 121;
			});
		}
		return new String(data).intern();
	}
}
