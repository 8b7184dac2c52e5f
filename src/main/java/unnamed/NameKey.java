/*
 * Wraps a name string as a key whose equality and hash both come from the name alone. Two keys
 * with equal names are therefore interchangeable in hash-based collections.
 */
package unnamed;

public class NameKey
{
	private final String name;
	
	public NameKey(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	@Override
	public boolean equals(Object o)
	{
		if(!(o instanceof NameKey)) {
			return false;
		}
		NameKey other = (NameKey)o;
		return this.name.equals(other.name);
	}
	
	@Override
	public int hashCode()
	{
		return this.name.hashCode();
	}
}
