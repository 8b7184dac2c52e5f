/*
 * Named event that reports an index and whether it is selected, both fixed when the event is
 * built.
 */
package unnamed;

public class NamedSelectionEvent extends NamedEvent
{
	private final int index;
	private final boolean selected;

	public NamedSelectionEvent(String text,int index,boolean selected)
	{
		super(text);
		this.index=index;
		this.selected=selected;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public int getIndex()
	{
		return index;
	}
}
