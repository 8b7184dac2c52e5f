package unnamed;

import javax.swing.JToolBar;

/** A viewer's toolbar: fixed, its buttons flat until the mouse is over them. */
public class ViewerToolBar extends JToolBar {
   public ViewerToolBar() {
      setFloatable(false);
      setRollover(true);
   }
}
