/*
 * Event raised by an editor that carries one line-kind result, set once at construction.
 */
package unnamed;

import java.util.EventObject;

public class ResultEvent extends EventObject
{
	private final LineKind result;

	public ResultEvent(Editor source, LineKind result)
	{
		super( source );
		this.result = result;
	}
	
	public LineKind getResult()
	{
		return( result );
	}
}
