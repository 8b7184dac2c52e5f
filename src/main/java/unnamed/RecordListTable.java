package unnamed;

/** The table of the records a signature list suggests: the given number of columns. */
public class RecordListTable extends RecordTable {
   final RecordListDialog dialog;
   final MethodListDialog owner;

   public RecordListTable(RecordListDialog dialog, int columns, Object renderer, MethodListDialog owner) {
      super(new RecordModel(columns));
      this.dialog = dialog;
      this.owner = owner;
      if (columns == 2) {
         getColumnModel().getColumn(0).setMaxWidth(getRowHeight() * 2);
      }
   }
}
