package unnamed;

import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

/** A popup menu built from a menu spec (see MenuItemAction). */
public class ToolbarModel extends JPopupMenu {
   public ToolbarModel(Object[] spec, ActionListener listener) {
      MenuItemAction.fill(this, spec, listener);
   }
}
