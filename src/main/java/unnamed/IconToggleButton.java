package unnamed;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/** A toggle button that shows one icon when on and another when off; pinned while it is on. */
public class IconToggleButton extends JToggleButton {
   public IconToggleButton(String text, String tip, Icon onIcon, Icon offIcon, String command, boolean pinned) {
      super(offIcon, pinned);
      setSelectedIcon(onIcon);
      setToolTipText(tip);
      setActionCommand(command);
      getAccessibleContext().setAccessibleName(text);
   }

   public boolean isPinned() {
      return isSelected();
   }
}
