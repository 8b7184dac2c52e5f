/*
 * An on/off debugger-panel command whose icon follows its state: each action stores the new state,
 * swaps the icon to match and sends the command with that state to the panel.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

/** A setting of the debugger panel that is on or off (auto step, ...): its new state goes to the panel. */
class ToggleCommand extends CommandAction {
   final DebuggerPanel panel;
   final String command;

   ToggleCommand(DebuggerPanel panel, String name, IconType offIcon, IconType onIcon, String command,
         String description, String tooltip, boolean selected, boolean group) {
      super(name, null, null, command, description, tooltip, selected, group);
      this.panel = panel;
      this.command = command;
      putValue(smallIconOffKey, new IconFactory(offIcon.name(), IconFactory.baseSize));
      putValue(smallIconOnKey, new IconFactory(onIcon.name(), IconFactory.baseSize));
      // The icon shown first is picked from the two stored ones by the starting state.
      putValue(SMALL_ICON, getValue(selected ? smallIconOnKey : smallIconOffKey));
      putValue(SELECTED_KEY, selected);
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // A button has already changed its own selection, so its value is taken; other sources flip
      // the stored state instead.
      boolean selected = e.getSource() instanceof AbstractButton ? ((AbstractButton) e.getSource()).isSelected()
            : !Boolean.TRUE.equals(getValue(SELECTED_KEY));
      putValue(SELECTED_KEY, selected);
      putValue(SMALL_ICON, getValue(selected ? smallIconOnKey : smallIconOffKey));
      panel.handleCommand(command, selected, null);
   }
}
