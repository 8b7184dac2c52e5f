package unnamed;

import javax.swing.Icon;
import javax.swing.JButton;

/** A toolbar button with an icon, a tooltip and an action command. */
public class ToolbarButton extends JButton {
   public ToolbarButton(String command, String toolTip, Icon icon) {
      super(icon);
      setActionCommand(command);
      setToolTipText(toolTip);
      setFocusable(false);
   }
}
