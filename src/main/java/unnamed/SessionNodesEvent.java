/*
 * Session event that holds a list of data contexts, stored and returned as the same list object.
 */
package unnamed;

import java.util.List;

public class SessionNodesEvent extends SessionEvent
{
	private final List<DataContext>nodes;

	public SessionNodesEvent(Session source,List<DataContext>nodes)
	{
		super(source);
		this.nodes=nodes;
	}

	public List<DataContext> getNodes()
	{
		return nodes;
	}
}
