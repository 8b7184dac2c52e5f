/*
 * Abstract base for debug events; getOwner casts the stored source back to the Session the
 * constructor required.
 */
package unnamed;

import java.util.EventObject;

public abstract class DebugEvent extends EventObject
{
	public DebugEvent(Session source)
	{
		super(source);
	}

	public Session getOwner()
	{
		return (Session)source;
	}
}
