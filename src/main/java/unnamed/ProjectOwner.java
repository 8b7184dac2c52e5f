package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.AbstractTableModel;

/**
 * A project's table of entries (folders and archives, or in path mode names with a path each), which EntryEditDialog
 * adds to and edits, and the chooser it picks them with.
 */
public class ProjectOwner {
   /** The filter of files that can be entries: archives. */
   public static final FileFilter entryFilter = new FileNameExtensionFilter("Archives (*.jar, *.zip)", "jar", "zip");

   /** What an entry is called. */
   public final String entryType;
   /** Whether each entry is a name with a path. */
   public final boolean pathMode;
   public final EntryTable tableModel = new EntryTable();
   ExtendedFileChooser chooser;

   public ProjectOwner(String entryType, boolean pathMode) {
      this.entryType = entryType;
      this.pathMode = pathMode;
   }

   /** The entries: one row each, the name and in path mode the path. */
   public class EntryTable extends AbstractTableModel {
      final List<NameEntry> entries = new ArrayList<>();

      public void addEntry(NameEntry entry) {
         entries.add(entry);
         fireTableRowsInserted(entries.size() - 1, entries.size() - 1);
      }

      @Override
      public int getRowCount() {
         return entries.size();
      }

      @Override
      public int getColumnCount() {
         return pathMode ? 2 : 1;
      }

      @Override
      public Object getValueAt(int row, int column) {
         return entries.get(row).getPart(column);
      }
   }
}
