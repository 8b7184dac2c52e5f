/*
 * Keeps an ordered list of row items as a Swing table model with one or two columns. With two
 * columns, column 0 is an editable check box bound to each item's on flag and column 1 shows its
 * text. Each change to the list fires the matching table event, so attached tables update.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/** The rows of a signature table: with two columns, an on/off box and the row's text; with one, the text. */
public class RowModel extends AbstractTableModel {
   private final List<RowItem> items = new ArrayList<>();
   private final int columns;

   public RowModel(int columns) {
      this.columns = columns;
   }

   public RowItem getItem(int row) {
      return items.get(row);
   }

   public Object[] getItems() {
      return items.toArray();
   }

   public void setItem(RowItem item, int row) {
      items.set(row, item);
      fireTableRowsUpdated(row, row);
   }

   public void removeItem(int row) {
      items.remove(row);
      fireTableRowsDeleted(row, row);
   }

   public void addItem(RowItem item) {
      items.add(item);
      // The new row is the last index; with three rows already, row 3 alone is reported inserted.
      fireTableRowsInserted(items.size() - 1, items.size() - 1);
   }

   public boolean containsItem(RowItem item) {
      return items.contains(item);
   }

   public void clear() {
      items.clear();
      fireTableDataChanged();
   }

   @Override
   public int getRowCount() {
      return items.size();
   }

   @Override
   public int getColumnCount() {
      return columns;
   }

   @Override
   public Class<?> getColumnClass(int column) {
      // Reporting Boolean for column 0 is what makes JTable draw and edit it as a check box.
      return columns == 2 && column == 0 ? Boolean.class : String.class;
   }

   @Override
   public boolean isCellEditable(int row, int column) {
      return columns == 2 && column == 0;
   }

   @Override
   public Object getValueAt(int row, int column) {
      RowItem item = items.get(row);
      return columns == 2 && column == 0 ? (Object) item.isEnabled() : item.getDisplayText();
   }

   @Override
   public void setValueAt(Object value, int row, int column) {
      // Any value but Boolean.TRUE, null included, turns the item off.
      items.get(row).setEnabled(Boolean.TRUE.equals(value));
      fireTableCellUpdated(row, column);
   }
}
