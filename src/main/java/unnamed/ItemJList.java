package unnamed;

import javax.swing.JList;

/** A list whose label names it to assistive technology. */
public class ItemJList<T> extends JList<T> {
   public ItemJList(String label) {
      getAccessibleContext().setAccessibleName(label);
   }
}
