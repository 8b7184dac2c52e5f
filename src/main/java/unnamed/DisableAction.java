/*
 * Action that, when fired, switches the main window's enabled state off, ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;

class DisableAction extends BooleanAction
{
	DisableAction(boolean b)
	{
		super(b);
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
    {
		MainWindow.setEnabledState(false);
    }
}
