/*
 * Event that carries a list of names and a boolean flag from any source object; the list is stored
 * without copying.
 */
package unnamed;

import java.util.EventObject;
import java.util.List;

public class StringListEvent extends EventObject
{
	private final List<String>names;
	private final boolean flag;

	public StringListEvent(Object source,List<String>names,boolean flag)
	{
		super(source);
		this.names=names;
		this.flag=flag;
	}

	public List<String> getNames()
	{
		return names;
	}

	public boolean isFlag()
	{
		return flag;
	}
}
