/*
 * Session event that carries a list of items, a count, enabled and visible flags, and a label.
 */
package unnamed;

import java.util.List;

public class SessionItemsEvent extends SessionEvent
{
	private final List<? extends Item2>items;
	private final int count;
	private final boolean enabled;
	private final boolean visible;
	private final String label;

	public SessionItemsEvent(Session source,List<? extends Item2>items,int count,boolean enabled,boolean visible,final String label)
	{
		super(source);
		// The list is kept as passed, not copied, so later changes to it show through, and nothing
		// ties the count to its size.
		this.items=items;
		this.count=count;
		this.enabled=enabled;
		this.visible=visible;
		this.label=label;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public List<? extends Item2> getItems()
	{
		return items;
	}

	public String getLabel()
	{
		return label;
	}

	public int getCount()
	{
		return count;
	}

	public boolean isEnabled()
	{
		return enabled;
	}
}
