/*
 * Abstract base for session events; getSession casts the stored source back to Session.
 */
package unnamed;

import java.util.EventObject;

public abstract class SessionEvent extends EventObject
{
	public SessionEvent(Session source)
	{
		super(source);
	}

	public Session getSession()
	{
		return (Session)source;
	}
}
