/*
 * Adapts an ObjectHandle to the LocalVariable interface, reading the name from the handle on each
 * call and caching its declared type and argument flag after first use.
 */
package unnamed;

import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.LocalVariable;
import solsavo.viewer.jgrdi.Type;

public class NodeLocalVariable implements LocalVariable
{
	private final ObjectHandle node;
	private Type type;
	private boolean argumentKnown;
	private boolean argument;

	public NodeLocalVariable( ObjectHandle node )
	{
		this.node = node;
	}

	@Override
	public boolean equals( Object obj )
	{
		if( obj instanceof NodeLocalVariable == false )
		{
			return false;
		}
		final NodeLocalVariable that = (NodeLocalVariable)obj;
		// Hash codes are compared first as a quick reject; handles with equal hashes are then
		// accepted by identity or equals.
		return that.hashCode() == this.hashCode()
				&& (obj == this || (this.node == that.node || this.node.equals( that.node )));
	}

	@Override
	public String getName()
	{
		return node.getName();
	}

	@Override
	public Object getNativeLocalVariable()
	{
		return node;
	}

	@Override
	public Type getType( DebugContext dc )
	{
		// A null declared type is not cached, so it is fetched again on the next call.
		if( type != null )
		{
			return type;
		}
		type = node.getDeclaredType();
		return type;
	}

	@Override
	public int hashCode()
	{
		return node.hashCode();
	}

	@Override
	public boolean isArgument()
	{
		// A separate flag is needed because false is a valid cached answer.
		if( argumentKnown )
		{
			return argument;
		}
		argument = node.isArgument();
		argumentKnown = true;
		return argument;
	}
}
