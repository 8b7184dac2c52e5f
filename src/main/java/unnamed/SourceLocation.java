package unnamed;

import java.io.File;
import java.util.Objects;

public final class SourceLocation
	implements Item2
{
	private DebugSession3 owner;
	private int endLine;
	private String label;
	private final String displayText;
	private final long sequence;
	private String path;
	private final String key;
	private String title;
	private String module;
	private int startLine;
	private int column;
	private boolean placeholder;

	public SourceLocation(final long sequence,
		final int startLine,
		final int endLine,
		final String title,
		final String path,
		final String module,
		final int column,
		final int threadIndex,
		final Frame3 frame)
	{
		this.sequence = sequence;
		this.startLine = startLine;
		this.endLine = endLine;
		this.title = title;
		this.path = path;
		this.module = module;
		final String pathTail = this.path == null ? null : new File(this.path).getName();
		this.column = column;
		final String pathKey = (this.path == null ? "" : this.path) + "";
		final String currentKey = pathKey + this.column;
		final StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(Objects.requireNonNullElse(this.title, strings[0]));
		if (this.column >= 0 || pathTail != null)
		{
			stringBuilder.append(strings[4]);
			stringBuilder.append(pathTail == null ? strings[2] : pathTail);
			stringBuilder.append(strings[3]);
			stringBuilder.append(this.column);
			stringBuilder.append("");
		}
		if (threadIndex >= 0)
		{
			stringBuilder.append(strings[1]);
			stringBuilder.append(threadIndex);
			this.key = currentKey + "" + threadIndex;
		}
		else
			this.key = currentKey;
		this.displayText = stringBuilder.toString();
	}

	public SourceLocation(final String uniqueName)
	{
		this.placeholder = true;
		this.label = uniqueName;
		this.displayText = uniqueName;
		this.key = uniqueName;
		this.sequence = -1;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (!(obj instanceof SourceLocation))
			return false;

		final SourceLocation other = (SourceLocation) obj;
		return this.sequence == other.sequence
			&& (this.key == null) == (other.key == null)
			&& (this.key == null || this.key.equals(other.key));
	}

	public String getLabel()
	{
		return this.label;
	}

	public int getStartLine()
	{
		return this.startLine;
	}

	public int getEndLine()
	{
		return this.endLine;
	}

	public int getColumn()
	{
		return this.column;
	}

	public String getPath()
	{
		return this.path;
	}

	public String getModule()
	{
		return this.module;
	}

	public long getSequence()
	{
		return this.sequence;
	}

	@Override
	public int hashCode()
	{
		int code;
		if (this.key == null)
			code = 0;
		else
			code = this.key.hashCode();

		return code + (int) this.sequence;
	}

	public boolean isPlaceholder()
	{
		return this.placeholder;
	}

	public String getTitle()
	{
		return this.title;
	}

	@Override
	public String toString()
	{
		return this.displayText;
	}

	public DebugSession3 getOwner()
	{
		return this.owner;
	}

	public void setOwner(final DebugSession3 session)
	{
		this.owner = session;
	}

	public void notifyOwner()
	{
		if (this.owner != null)
			this.owner.refresh();
	}

	// Helpers for decoding the encoded string table.
	private static char[] toChars(String string)
	{
		char[] chars = string.toCharArray();
		if (chars.length < 2)
			chars[0] ^= 0x03;

		return chars;
	}

	private static String decode(int key, char[] arr)
	{
		int i = 0;
		for (int length = arr.length; length > i; ++i)
			arr[i] ^= key ^ switch (i % 7)
			{
				case 0 -> 74;
				case 1 -> 93;
				case 2 -> 48;
				case 3 -> 86;
				case 4 -> 65;
				case 5 -> 103;
				default -> 3;
			};

		return new String(arr).intern();
	}

	private static final String[] strings;
	static
	{
		String[] decoded = new String[5];
		int count = 0;
		String encoded = "";
		int length = "".length();
		char chunkLength = '\t';
		int offset = -1;

		outer:
		while (true)
		{
			int key = 51;
			++offset;
			String chunk = encoded.substring(offset, offset + chunkLength);
			int state = -1;

			while (true)
			{
				switch (state)
				{
					case 0:
						decoded[count++] = SourceLocation.decode(key, toChars(chunk));
						if ((offset += chunkLength) < length)
						{
							chunkLength = encoded.charAt(offset);
							break;
						}
						strings = decoded;
						break outer;

					default:
						decoded[count++] = SourceLocation.decode(key, toChars(chunk));
						if ((offset += chunkLength) < length)
						{
							chunkLength = encoded.charAt(offset);
							continue outer;
						}
						encoded = "";
						length = "".length();
						chunkLength = '\u0003';
						offset = -1;
						break;
				}

				key = 92;
				++offset;
				chunk = encoded.substring(offset, offset + chunkLength);
				state = 0;
			}
		}
	}
}
