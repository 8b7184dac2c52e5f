package unnamed;

import javax.swing.JList;
import javax.swing.ListModel;

/** A list with an accessible name. */
public class NamedList<E> extends JList<E> {
   public NamedList(ListModel<E> model, String name) {
      super(model);
      getAccessibleContext().setAccessibleName(name);
   }
}
