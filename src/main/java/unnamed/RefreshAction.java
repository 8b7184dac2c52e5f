/*
 * Command action that, when fired, asks the open file's editor to refresh, ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;

class RefreshAction extends CommandAction
{
	final OpenFile owner;
	
	RefreshAction( OpenFile of, String s, IconKind k,
			       int m, int n, String s2, String s3 )
	{
	    super( s, k,m, n, s2, s3 );
	    owner = of;
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
    {
		owner.editor.refresh();
    }
}
