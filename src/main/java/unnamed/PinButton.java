package unnamed;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/** A toggle that pins a dialog open; its tooltip tells what pressing it does. */
public class PinButton extends JToggleButton {
   public PinButton(String pinnedTip, String unpinnedTip, Icon pinnedIcon, Icon unpinnedIcon, String name,
         boolean pinned) {
      super(unpinnedIcon, pinned);
      setSelectedIcon(pinnedIcon);
      getAccessibleContext().setAccessibleName(name);
      setToolTipText(pinned ? pinnedTip : unpinnedTip);
      addItemListener(e -> setToolTipText(isSelected() ? pinnedTip : unpinnedTip));
      setFocusable(false);
   }

   public boolean isPinned() {
      return isSelected();
   }
}
