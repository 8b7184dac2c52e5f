/*
 * Immutable event that carries one boolean flag, raised with a viewer panel state as its source.
 */
package unnamed;

import java.util.EventObject;

public class BooleanEvent extends EventObject
{
	private final boolean flag;

	public BooleanEvent(ViewerPanelState source,boolean flag)
	{
		super( source );
		this.flag=flag;
	}

	public boolean isFlag()
	{
		return flag;
	}
}
