/*
 * Event that carries one boolean flag from any source object, fixed at construction.
 */
package unnamed;

import java.util.EventObject;

public class ToggleEvent extends EventObject
{
	private final boolean flag;

	public ToggleEvent(Object source,boolean flag)
	{
		super(source);
		this.flag=flag;
	}

	public boolean isFlag()
	{
		return flag;
	}
}
