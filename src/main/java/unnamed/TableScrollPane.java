/*
 * Wraps a table of records in a scroll pane and keeps the record list dialog and the method list
 * dialog it serves.
 */
package unnamed;

import javax.swing.JScrollPane;

/** Scrolls the table of suggested records. */
public class TableScrollPane extends JScrollPane {
   final RecordListDialog dialog;
   final MethodListDialog owner;

   public TableScrollPane(RecordListDialog dialog, RecordTable table, MethodListDialog owner) {
      super(table);
      this.dialog = dialog;
      this.owner = owner;
   }
}
