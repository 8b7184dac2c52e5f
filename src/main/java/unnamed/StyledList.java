package unnamed;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/** A list of one choice, named for assistive technology. */
public class StyledList<T> extends JList<T> {
   public StyledList(ListModel<T> model, String label) {
      super(model);
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      getAccessibleContext().setAccessibleName(label);
   }
}
