package unnamed;

/** The method signature list's table: the given number of columns; the on/off column is narrow. */
public class MethodTable extends SignatureTable {
   final MethodListDialog owner;

   public MethodTable(MethodListDialog owner, int columns, Object renderer) {
      super(new RowModel(columns));
      this.owner = owner;
      if (columns == 2) {
         getColumnModel().getColumn(0).setMaxWidth(getRowHeight() * 2);
      }
   }
}
