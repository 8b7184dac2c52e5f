/*
 * Session event that describes a file by its path, with read-only and hidden flags, all fixed at
 * construction.
 */
package unnamed;

public class SessionFileEvent extends SessionEvent
{
	private final boolean readOnly;
	private final boolean hidden;
	private final String path;

	public SessionFileEvent(Session source,boolean ro,boolean hidden,String path)
	{
		super(source);
		readOnly=ro;
		this.hidden=hidden;
		this.path=path;
	}

	public String getPath()
	{
		return path;
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public boolean isReadOnly()
	{
		return readOnly;
	}
}
