package unnamed;

import javax.swing.JTable;

/** A table of signature rows over a row model. */
public class SignatureTable extends JTable {
   public SignatureTable(RowModel model) {
      super(model);
      setTableHeader(null);
   }
}
