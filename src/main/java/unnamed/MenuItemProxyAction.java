/*
 * Lets a menu item's behavior run from an action, such as a key binding, by replaying that item's
 * listeners with an event that looks as if it came from the item.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

@SuppressWarnings("serial")
class MenuItemProxyAction extends AbstractAction {
    final JMenuItem item;
    final String cmd;
    final ActionListener[] listeners;

    MenuItemProxyAction(JMenuItem item, String cmd, ActionListener[] listeners) {
        this.item = item;
        this.cmd = cmd;
        this.listeners = listeners;
    }

    public void actionPerformed(ActionEvent e) {
        // A disabled item neither toggles nor notifies, which matches a click on a disabled menu
        // item.
        if (!item.isEnabled())
            return;
        if (item instanceof JCheckBoxMenuItem) {
            // The checkbox is toggled before the listeners run, so they read the new selection
            // state.
            item.setSelected(!item.isSelected());
        }
        // The event's source is the item and its ID is copied from the incoming event, with cmd as
        // the command. The listeners are called in array order.
        ActionEvent proxyEvent = new ActionEvent(item, e.getID(), cmd);
        for (ActionListener listener : listeners) {
            listener.actionPerformed(proxyEvent);
        }
    }
}
