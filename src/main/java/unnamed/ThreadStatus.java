package unnamed;

public final class ThreadStatus
	implements ItemInfo
{
	private final long startIndex;
	private final boolean isTemporary;
	private final long endIndex;
	private String description;
	private SuspendPolicy suspendReason;
	private String label;
	private boolean suspended;

	public ThreadStatus(
		final long startIndex,
		final long endIndex,
		final boolean isTemporary,
		final String label,
		final boolean suspended)
	{
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.isTemporary = isTemporary;
		this.label = label;
		this.suspended = suspended;
		this.description = this.buildDescription();
	}

	public void updateLabel(final String label, final boolean suspended)
	{
		this.label = label;
		this.suspended = suspended;
		this.description = this.buildDescription();
	}

	public Long getStartIndexObject()
	{
		return this.startIndex;
	}

	@Override
	public Keyed getParent()
	{
		return null;
	}

	@Override
	public boolean isSuspended()
	{
		return this.suspended;
	}

	@Override
	public String toString()
	{
		return this.description;
	}

	public boolean updateSuspension(
		final SuspendPolicy suspendReason,
		final boolean flag,
		final boolean secondFlag)
	{
		this.suspended = suspendReason == null;
		this.suspendReason = suspendReason;
		final String newDescription = this.buildDescription();
		final boolean changed = !newDescription.equals(this.description);
		this.description = newDescription;
		return changed;
	}

	public String buildDescription()
	{
		final StringBuilder stringBuilder = new StringBuilder();
		if (this.label != null)
			stringBuilder.append(this.label).append(" ");

		stringBuilder.append(strings[5]).append(this.startIndex);

		if (this.startIndex != this.endIndex)
			stringBuilder.append(strings[4]).append(this.endIndex);

		stringBuilder.append(strings[2]).append("");

		if (this.isTemporary)
			stringBuilder.append(strings[3]);

		stringBuilder.append(this.suspended ? strings[0] : strings[7]);

		stringBuilder.append("");

		if (!this.suspended)
			if (this.suspendReason == null || this.suspendReason == SuspendPolicy.NOT_SUSPENDED_BY_EVENT)
				stringBuilder.append(strings[6]);
			else
				stringBuilder.append(strings[1]).append(this.suspendReason).append("");

		return stringBuilder.toString();
	}

	@Override
	public String getKey() 
	{ 
		return this.label; 
	}

	@Override
	public long getId() 
	{ 
		return this.startIndex; 
	}

	@Override
	public boolean hasChildren()
	{
		return false;
	}

	@Override
	public long getParentId()
	{
		return 0;
	}

	// Helpers for decoding the encoded string table.
	private static char[] toChars(String string)
	{
		char[] chars = string.toCharArray();
		if (chars.length < 2)
			chars[0] ^= 0x1A;

		return chars;
	}

	private static String decode(int key, char[] arr)
	{
		int i = 0;
		for (int length = arr.length; length > i; ++i)
			arr[i] ^= key ^ switch (i % 7)
			{
				case 0 -> 4;
				case 1 -> 102;
				case 2 -> 109;
				case 3 -> 5;
				case 4 -> 24;
				case 5 -> 115;
				default -> 26;
			};

		return new String(arr).intern();
	}

	private static final String[] strings;
	static
	{
		String[] decoded = new String[8];
		int count = 0;
		String encoded = "";
		int length = "".length();
		char chunkLength = '\u0007';
		int offset = -1;

		outer:
		while (true)
		{
			int key = 13;
			++offset;
			String chunk = encoded.substring(offset, offset + chunkLength);
			int state = -1;

			while (true)
			{
				switch (state)
				{
					case 0:
						decoded[count++] = ThreadStatus.decode(key, toChars(chunk));
						if ((offset += chunkLength) < length)
						{
							chunkLength = encoded.charAt(offset);
							break;
						}
						strings = decoded;
						break outer;

					default:
						decoded[count++] = ThreadStatus.decode(key, toChars(chunk));
						if ((offset += chunkLength) < length)
						{
							chunkLength = encoded.charAt(offset);
							continue outer;
						}
						encoded = "";
						length = "".length();
						chunkLength = '\f';
						offset = -1;
						break;
				}

				key = 112;
				++offset;
				chunk = encoded.substring(offset, offset + chunkLength);
				state = 0;
			}
		}
	}
}
