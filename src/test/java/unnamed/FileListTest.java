/*
 * Checks the file-list sort orders on hand-built entries. Also checks that the working folder
 * starts at the home folder, reads back what is set, and reports a positive line height.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;

class FileListTest {
   /**
    * Builds a row with only the fields the sort uses; type is Folder or File according to the
    * directory flag.
    */
   private static FileEntry entry(String name, long size, long date, boolean directory) {
      FileEntry entry = new FileEntry();
      entry.name = name;
      entry.size = size;
      entry.date = date;
      entry.directory = directory;
      entry.type = directory ? "Folder" : "File";
      return entry;
   }

   private static List<String> sorted(FileSortComparator comparator, List<FileEntry> entries) {
      // Sorts a copy, so the same list of entries is reused for each order.
      List<FileEntry> copy = new ArrayList<>(entries);
      copy.sort(comparator);
      List<String> names = new ArrayList<>();
      for (FileEntry e : copy) {
         names.add(e.name);
      }
      return names;
   }

   @Test
   void rowsSortByNameWithFoldersFirstByDateAndByExtension() {
      List<FileEntry> entries = List.of(entry("b.txt", 10, 3, false), entry("a10.java", 999, 1, false),
            entry("a9.java", 5, 2, false), entry("zdir", 0, 4, true));
      FileSortComparator comparator = new FileSortComparator(new FileChooserUI2(new JFileChooser()));
      // The default order puts the folder first and compares names so that a9 comes before a10,
      // which means digit runs compare as numbers rather than char by char.
      assertEquals(List.of("zdir", "a9.java", "a10.java", "b.txt"), sorted(comparator, entries));
      comparator.setSortOrder(SortKey.DATE);
      // By date the rows follow their date values 1, 2, 3, 4, so the folder comes last and folders
      // do not lead in this order.
      assertEquals(List.of("a10.java", "a9.java", "b.txt", "zdir"), sorted(comparator, entries));
      comparator.setSortOrder(SortKey.EXTENSION);
      assertEquals(List.of("zdir", "a9.java", "a10.java", "b.txt"), sorted(comparator, entries));
   }

   @Test
   void theWorkingFolderReadsBackAndLinesHaveAHeight() throws Exception {
      TestSupport.startProgram();
      assertEquals(new File(System.getProperty("user.home")), WorkingDirectories.getFile());
      File folder = new File(System.getProperty("java.io.tmpdir"));
      WorkingDirectories.setFile(folder);
      assertEquals(folder, WorkingDirectories.getFile());
      assertTrue(WorkingDirectories.getLineHeight() > 0);
   }
}
