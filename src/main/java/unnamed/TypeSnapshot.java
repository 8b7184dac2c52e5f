/*
 * Pairs an ObjectHandle with a type key and a PlaceholderType captured at construction. Equality
 * and hashing use only the key, so two snapshots with equal keys match whatever their handles or
 * types.
 */
package unnamed;

public class TypeSnapshot
{
	private final ObjectHandle context;
	private final long typeKey;
	private final PlaceholderType type;

	public TypeSnapshot(final ObjectHandle thread)
	{
		this(thread, thread.getTypeKey(), thread.getType());
	}

	public TypeSnapshot(final ObjectHandle thread, final long typeKey, final PlaceholderType type)
	{
		this.context = thread;
		this.typeKey = typeKey;
		this.type = type;
	}

	public String getTypeName()
	{
		return this.type.getName(null);
	}

	@Override
	public boolean equals(final Object obj)
	{
		return obj instanceof TypeSnapshot other
			&& this.typeKey == other.typeKey;
	}

	@Override
	public int hashCode()
	{
		// Keeps the key's low 32 bits, which is consistent with equals because equal keys give
		// equal hashes.
		return (int) this.typeKey;
	}

	public boolean matches(final TypeSnapshot correspondingSnapshot)
	{
		return this.equals(correspondingSnapshot);
	}

	public PlaceholderType getType()
	{
		return this.type;
	}

	public ObjectHandle getContext()
	{
		return this.context;
	}

	public long getTypeKey()
	{
		return this.typeKey;
	}
}
