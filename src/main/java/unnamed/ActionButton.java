package unnamed;

import javax.swing.Action;
import javax.swing.JButton;

/** A toolbar button for an action: its icon, no text. */
public class ActionButton extends JButton {
   public ActionButton(Action action) {
      super(action);
      setHideActionText(getIcon() != null);
      setFocusable(false);
   }
}
