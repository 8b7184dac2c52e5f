/*
 * Immutable event that carries one boolean flag from a session source.
 */
package unnamed;

import java.util.EventObject;

public class FlagEvent extends EventObject
{
	private final boolean flag;

	public FlagEvent(Session source,boolean flag)
	{
		super(source);
		this.flag=flag;
	}

	public boolean getFlag()
	{
		return flag;
	}
}
