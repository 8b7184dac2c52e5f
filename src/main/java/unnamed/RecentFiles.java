package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The view files of a project: those in its folder, newest first. */
public final class RecentFiles {
   private RecentFiles() {
   }

   /** The view files in the project's folder (the resource folder), newest first; none without a folder. */
   public static List<FileEntry> listViewFiles(File projectFile, File folder, String projectId, String userId) {
      List<FileEntry> entries = new ArrayList<>();
      File[] files = folder == null ? null
            : folder.listFiles(f -> f.isFile() && f.getName().endsWith(FileExtensions.getExtension()));
      for (File file : files == null ? new File[0] : files) {
         FileEntry entry = new FileEntry();
         entry.name = file.getName();
         entry.date = file.lastModified();
         entry.folder = folder;
         entries.add(entry);
      }
      entries.sort((a, b) -> Long.compare(b.date, a.date));
      return entries;
   }

   /** The entry's file. */
   public static File fileOf(FileEntry entry) {
      return new File(entry.folder, entry.name);
   }

   /** Whether the file is one of the entries'. */
   public static boolean contains(List<FileEntry> entries, File file) {
      for (FileEntry entry : entries) {
         if (fileOf(entry).getAbsoluteFile().equals(file.getAbsoluteFile())) {
            return true;
         }
      }
      return false;
   }

   /** The entries' names, as a message lists them. */
   public static String namesOf(List<FileEntry> entries) {
      StringBuilder names = new StringBuilder();
      for (FileEntry entry : entries) {
         names.append(names.length() == 0 ? "" : ", ").append(entry.name);
      }
      return names.toString();
   }
}
