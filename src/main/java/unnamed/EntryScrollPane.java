package unnamed;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/** Scrolls a zip viewer's table; the area below the rows has the table's colour. */
class EntryScrollPane extends JScrollPane {
   final ZipContentsDialog dialog;

   EntryScrollPane(ZipContentsDialog dialog, JTable table) {
      super(table);
      this.dialog = dialog;
      getViewport().setBackground(table.getBackground());
   }
}
