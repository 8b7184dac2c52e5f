package unnamed;

import javax.swing.JTable;

/** The table of a zip viewer's entries. */
class EntryTable extends JTable {
   EntryTable(EntryTableModel model) {
      super(model);
      setAutoCreateRowSorter(false);
   }
}
