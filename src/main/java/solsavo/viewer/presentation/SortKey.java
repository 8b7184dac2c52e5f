/*
 * Wraps a string key with a primary flag. Ordering, equality and hashing use only the key, so two
 * keys that differ only in primary compare equal and collide in hashed collections.
 */
package solsavo.viewer.presentation;

class SortKey
  implements Comparable<SortKey>
{
  SortKey (String key, boolean primary)
  {
    this.key = key;
    this.primary = primary;
  }

  @Override public int compareTo (SortKey other)
  {
    return (key.compareTo (other.key));
  }

  @Override public boolean equals (Object obj)
  {
    if (!(obj instanceof SortKey))
    {
      return (false);
    }

    SortKey sk = (SortKey) obj;

    return (key.equals (sk.key));
  }

  @Override public int hashCode ()
  {
    return (key.hashCode ());
  }

  public final String key;

  public final boolean primary;
}
