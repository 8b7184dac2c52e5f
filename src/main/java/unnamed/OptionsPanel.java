package unnamed;

import java.awt.event.ActionListener;

/** A viewer window's menu of options, built from a menu spec. */
public class OptionsPanel extends MenuItemAction {
   public OptionsPanel(int mask, String text, char mnemonic, String tip, boolean disabled, Object[] spec,
         ActionListener listener) {
      super(mask, text, mnemonic, tip, disabled, spec, listener);
   }
}
