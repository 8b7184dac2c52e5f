/*
 * Session event that reports whether the session is active, together with a title string; both are
 * fixed at construction.
 */
package unnamed;

public class SessionActiveEvent extends SessionEvent
{
	private final boolean active;
	private final String title;

	public SessionActiveEvent(Session source,boolean active,String title)
	{
		super(source);
		this.active=active;
		this.title=title;
	}

	public boolean isActive()
	{
		return active;
	}

	public String getTitle()
	{
		return title;
	}
}
