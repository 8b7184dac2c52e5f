package unnamed;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/** A toolbar button for an action: its icon, no text. */
public class ActionButton extends JButton {
   /** A button with the text (none when null), the icon and the tooltip. */
   public ActionButton(String text, Icon icon, String toolTip) {
      super(text, icon);
      setToolTipText(toolTip);
      setFocusable(false);
   }

   public ActionButton(Action action) {
      super(action);
      setHideActionText(getIcon() != null);
      setFocusable(false);
   }
}
