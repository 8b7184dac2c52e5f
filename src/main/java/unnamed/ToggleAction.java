/*
 * Action that, when fired, sets its document editor's toggled state to true, never to false.
 */
package unnamed;

import java.awt.event.ActionEvent;

class ToggleAction extends BooleanAction
{
	final DocumentEditor owner;
	
	ToggleAction( DocumentEditor se, boolean b )
	{
		super( b );
		owner = se;
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
    {
		owner.setToggled(true);
    }
}
