/*
 * Session event that bundles a change list, a collection of item names, the current change, a mode
 * and a modified flag, each stored as passed without copying.
 */
package unnamed;

import java.util.Collection;

public class SessionChangeEvent extends SessionEvent
{
	/**
	 * Because this field is transient, serializing the event drops the change list and the current
	 * change, and a deserialized copy returns null for both.
	 */
	private final transient ChangeList<Change> changes;
	private final Collection<? extends ItemInfo>names;
	private final transient Change current;
	private final Mode mode;
	private final boolean modified;

	public SessionChangeEvent(Session source,ChangeList<Change> changes,Collection<? extends ItemInfo> names,Change current,Mode mode,boolean modified)
	{
		super(source);
		this.changes=changes;
		this.names=names;
		this.current=current;
		this.mode=mode;
		this.modified=modified;
	}

	public Collection<? extends ItemInfo> getNames()
	{
		return names;
	}

	public Mode getMode()
	{
		return mode;
	}

	public ChangeList<Change> getChanges()
	{
		return changes;
	}

	public Change getCurrent()
	{
		return current;
	}

	public boolean isModified()
	{
		return modified;
	}
}
