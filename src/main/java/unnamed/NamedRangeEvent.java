/*
 * Named event that carries start and end positions plus a range object, all stored as passed.
 */
package unnamed;

public class NamedRangeEvent extends NamedEvent
{
	private final int start;
	private final int end;
	private final Range range;

	public NamedRangeEvent(String text,int start ,int end,Range range)
	{
		super(text);
		this.start=start;
		this.end=end;
		this.range=range;
	}

	public int getStart()
	{
		return start;
	}

	public int getEnd()
	{
		return end;
	}

	public Range getRange()
	{
		return range;
	}
}
