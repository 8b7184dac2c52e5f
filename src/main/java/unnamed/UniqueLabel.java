/*
 * Gives each label a name plus a sequence number taken from SequenceCounter at construction. The
 * display text joins the name, a separator decoded once when the class loads, and the number. The
 * key is the name alone, so labels that share a name share a key but differ in id.
 */
package unnamed;

public final class UniqueLabel
	implements Keyed
{
	private final String name;
	private final String displayText;
	private final String key;
	private long sequence;
	private static final String separator;

	public UniqueLabel(final String name)
	{
		this.name = name;
		// Each instance takes the next counter value, so ids differ between instances.
		this.sequence = SequenceCounter.nextValue();
		this.displayText = this.name + separator + this.sequence + "";
		this.key = this.name;
	}

	public String getName()
	{
		return this.name;
	}

	@Override
	public Keyed getParent()
	{
		return null;
	}

	@Override
	public String toString()
	{
		return this.displayText;
	}

	@Override
	public String getKey()
	{
		return this.key;
	}

	@Override
	public long getId()
	{
		return this.sequence;
	}

	@Override
	public long getParentId()
	{
		return 0;
	}

	// Helpers for decoding the encoded separator.
	private static char[] toChars(String string)
	{
		char[] chars = string.toCharArray();
		if (chars.length < 2)
			chars[0] ^= 0x1E;

		return chars;
	}

	private static String decode(int key, char[] arr)
	{
		int i = 0;
		for (int length = arr.length; length > i; ++i)
			arr[i] ^= key ^ switch (i % 7)
			{
				case 0 -> 82;
				case 1 -> 127;
				case 2 -> 2;
				case 3 -> 36;
				case 4 -> 80;
				case 5 -> 108;
				default -> 30;
			};

		return new String(arr).intern();
	}

	static
	{
		String s = "";
		separator = decode(100, toChars(s));
	}
}
