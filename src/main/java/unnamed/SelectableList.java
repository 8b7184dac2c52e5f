package unnamed;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/** A list of one selectable entry, named for assistive technology. */
public class SelectableList<T> extends JList<T> {
   public SelectableList(ListModel<T> model, String label) {
      super(model);
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      getAccessibleContext().setAccessibleName(label);
   }
}
