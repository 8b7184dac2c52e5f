package unnamed;

/** The rows of the records a signature list suggests. */
public class RecordModel extends RowModel {
   public RecordModel(int columns) {
      super(columns);
   }

   public void add(Record record) {
      addItem(record);
   }

   public boolean contains(Record record) {
      return containsItem(record);
   }

   public RowItem getRecord(int row) {
      return getItem(row);
   }
}
