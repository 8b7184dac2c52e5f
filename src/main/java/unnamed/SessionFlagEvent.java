/*
 * Session event that carries a single boolean flag set at construction.
 */
package unnamed;

public class SessionFlagEvent extends SessionEvent
{
	private final boolean flag;

	public SessionFlagEvent(Session source,boolean flag)
	{
		super(source);
		this.flag=flag;
	}

	public boolean isFlag()
	{
		return flag;
	}
}
