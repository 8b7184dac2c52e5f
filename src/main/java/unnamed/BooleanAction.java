package unnamed;

import javax.swing.AbstractAction;

/** An action that starts enabled or disabled. */
public abstract class BooleanAction extends AbstractAction {
   protected BooleanAction(boolean enabled) {
      setEnabled(enabled);
   }
}
