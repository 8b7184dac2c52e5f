/*
 * Command action that, when fired, closes the editor of the open file it was built with, ignoring
 * the event.
 */
package unnamed;

import java.awt.event.ActionEvent;

class CloseAction extends CommandAction
{
	final OpenFile owner;
	
	CloseAction( OpenFile of, String s, IconKind k, int m,
			    int n, String s2, String s3 )
	{
	    super( s, k, m, n, s2, s3 );
	    owner = of;
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
    {
		owner.editor.close();
    }
}
