/*
 * Debug event that pairs its session source with one debug context, which is fixed at construction
 * and read through its getter.
 */
package unnamed;

import solsavo.viewer.jgrdi.DebugContext;

public class DebugContextEvent extends DebugEvent
{
	private final DebugContext context;

	public DebugContextEvent(Session source,DebugContext context)
	{
		super(source);
		this.context=context;
	}

	public DebugContext getContext()
	{
		return context;
	}
}
