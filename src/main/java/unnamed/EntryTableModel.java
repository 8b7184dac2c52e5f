package unnamed;

import java.awt.Component;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.table.AbstractTableModel;

/** The entries of the zip file a zip viewer shows: name, size, packed size and date. */
class EntryTableModel extends AbstractTableModel {
   private static final String[] COLUMNS = {"Name", "Size", "Packed", "Date"};
   final ZipContentsDialog dialog;
   final EntrySorter sorter;
   private ZipEntry[] stored = new ZipEntry[0];
   private ZipEntry[] entries = new ZipEntry[0];

   EntryTableModel(ZipContentsDialog dialog, EntrySorter sorter) {
      this.dialog = dialog;
      this.sorter = sorter;
   }

   public ZipEntry[] getEntries() {
      return entries;
   }

   /** Orders the entries in the dialog's sort order. */
   public void sort() {
      entries = stored.clone();
      Arrays.sort(entries, sorter);
   }

   /**
    * Shows the entries of the zip file (none for null); false, with the reason in the dialog's status line, when the
    * names do not decode in the charset.
    */
   public boolean setZipFile(ZipFile zipFile, Component owner, Charset charset) {
      try {
         stored = zipFile == null ? new ZipEntry[0] : Collections.list(zipFile.entries()).toArray(new ZipEntry[0]);
      } catch (IllegalArgumentException e) {
         String message = ZipContentsDialog.describeDecodeError(e, charset);
         dialog.setStatus(message != null ? message : String.valueOf(e.getMessage()));
         stored = new ZipEntry[0];
         sort();
         fireTableDataChanged();
         return false;
      }
      sort();
      fireTableDataChanged();
      return true;
   }

   @Override
   public int getRowCount() {
      return entries.length;
   }

   @Override
   public int getColumnCount() {
      return COLUMNS.length;
   }

   @Override
   public String getColumnName(int column) {
      return COLUMNS[column];
   }

   @Override
   public Object getValueAt(int row, int column) {
      ZipEntry entry = entries[row];
      switch (column) {
         case 0:
            return entry.getName();
         case 1:
            return ZipContentsDialog.numberFormat.format(entry.getSize());
         case 2:
            return ZipContentsDialog.numberFormat.format(entry.getCompressedSize());
         default:
            return entry.getTime() < 0 ? "" : ZipContentsDialog.dateFormat.format(new Date(entry.getTime()));
      }
   }
}
