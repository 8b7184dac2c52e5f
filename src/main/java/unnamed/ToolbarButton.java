package unnamed;

import javax.swing.Icon;
import javax.swing.JButton;

/** A toolbar button with an icon, a tooltip and an action command. */
public class ToolbarButton extends JButton {
   /** A button with the mnemonic (0: none). */
   public ToolbarButton(String command, String toolTip, Icon icon, int mnemonic) {
      this(command, toolTip, icon);
      setMnemonic(mnemonic);
   }

   public ToolbarButton(String command, String toolTip, Icon icon) {
      super(icon);
      setActionCommand(command);
      setToolTipText(toolTip);
      setFocusable(false);
   }
}
