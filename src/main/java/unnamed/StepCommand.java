package unnamed;

import java.awt.event.ActionEvent;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.AbstractButton;

/** A command of the debugger panel (a step, suspend, resume, ...): it hands its command to the panel. */
class StepCommand extends CommandAction {
   /** The command of each icon's action: the session tells the panel's invoke and new-instance commands by it. */
   static final Map<IconType, String> COMMANDS = new EnumMap<>(IconType.class);
   final DebuggerPanel panel;
   final String command;

   StepCommand(DebuggerPanel panel, String name, IconType icon, int key, int mask, String command, String description) {
      super(name, null, key, mask, command, description);
      this.panel = panel;
      this.command = command;
      if (icon != null) {
         COMMANDS.put(icon, command);
         putValue(SMALL_ICON, new IconFactory(icon.name(), IconFactory.baseSize));
         putValue(LARGE_ICON_KEY, new IconFactory(icon.name(), IconFactory.baseSize * 3 / 2));
      }
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      boolean selected = e.getSource() instanceof AbstractButton && ((AbstractButton) e.getSource()).isSelected();
      panel.handleCommand(command, selected, null);
   }
}
