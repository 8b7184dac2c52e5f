package unnamed;

import javax.swing.JList;
import javax.swing.JScrollPane;

/** Scrolls a list that shows the given number of rows, in one column or wrapped into several. */
public class ListScrollPane extends JScrollPane {
   public ListScrollPane(JList<?> list) {
      this(list, 8, 1);
   }

   public ListScrollPane(JList<?> list, int rows, int columns) {
      super(list);
      list.setVisibleRowCount(rows);
      if (columns > 1) {
         list.setLayoutOrientation(JList.VERTICAL_WRAP);
      }
   }
}
