/*
 * Session event that carries a list of entries plus expanded and selected flags.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class SessionEntriesEvent extends SessionEvent
{
	private List<Entry>entries;
	private final boolean expanded;
	private final boolean selected;

	public SessionEntriesEvent(Session source,List<Entry>e,boolean expanded,boolean selected)
	{
		super(source);
		entries=e;
		// A null list is replaced by an empty immutable list, so getEntries never returns null.
		if(entries==null)
			entries=Collections.emptyList();
		this.expanded=expanded;
		this.selected=selected;
	}

	public List<Entry> getEntries()
	{
		return entries;
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	public boolean isSelected()
	{
		return selected;
	}
}
