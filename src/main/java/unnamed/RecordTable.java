package unnamed;

import javax.swing.JTable;

/** A table of suggested records. */
public class RecordTable extends JTable {
   public RecordTable(RecordModel model) {
      super(model);
      setTableHeader(null);
   }
}
