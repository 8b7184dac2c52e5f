package unnamed;

import java.awt.Component;

/** A list of a window; the title names it to assistive technology. */
public class TitledItemList<T> extends ItemJList<T> {
   final Component owner;

   public TitledItemList(Component owner, String title) {
      super(title);
      this.owner = owner;
   }
}
