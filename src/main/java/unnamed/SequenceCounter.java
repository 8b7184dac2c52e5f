/*
 * Hands out successive long values from one shared static counter.
 */
package unnamed;

public class SequenceCounter
{
	private static long counter;

	public static long nextValue()
	{
		return counter++;
	}
}
