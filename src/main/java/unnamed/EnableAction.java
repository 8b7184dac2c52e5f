/*
 * Action that, when fired, switches the main window's enabled state on, ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;

class EnableAction extends BooleanAction
{
	EnableAction(boolean b)
	{
		super(b);
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
    {
		MainWindow.setEnabledState(true);
    }
}
