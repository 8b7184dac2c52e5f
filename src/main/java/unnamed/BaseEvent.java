/*
 * Abstract event base that stores any object as its event source.
 */
package unnamed;

import java.util.EventObject;

public abstract class BaseEvent extends EventObject
{
	public BaseEvent(Object source)
	{
		super(source);
	}
}
