package unnamed;

import java.awt.Component;

import javax.swing.JToggleButton;

import solsavo.ResizableIcon;

/** A toggle button with one icon for on and one for off, sized to the font of the component it serves. */
public class ActionButton2 extends JToggleButton {
   public ActionButton2(ResizableIcon onIcon, ResizableIcon offIcon, String actionCommand, String toolTip,
         Component parent) {
      int size = parent.getFontMetrics(parent.getFont()).getHeight();
      onIcon.setup(size, size);
      offIcon.setup(size, size);
      setIcon(offIcon);
      setSelectedIcon(onIcon);
      setActionCommand(actionCommand);
      setToolTipText(toolTip);
      setFocusable(false);
   }
}
