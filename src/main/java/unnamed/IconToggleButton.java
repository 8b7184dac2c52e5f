package unnamed;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/** A toggle button with an icon and a tooltip for each state; on (pinned) while it is selected. */
public class IconToggleButton extends JToggleButton {
   public IconToggleButton(String tipOn, String tipOff, Icon onIcon, Icon offIcon, String command, boolean on) {
      super(offIcon, on);
      setSelectedIcon(onIcon);
      setActionCommand(command);
      setToolTipText(on ? tipOn : tipOff);
      addItemListener(e -> setToolTipText(isSelected() ? tipOn : tipOff));
   }

   public boolean isOn() {
      return isSelected();
   }

   public boolean isPinned() {
      return isOn();
   }
}
