package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The temporary files the user made, by name, in their folder; the dialog that lists them; the saver that opens them. */
public class TempFileStore {
   /** Makes and opens temporary files and keeps the list of their names. */
   public interface Saver {
      boolean save(String name, File file, boolean regular, boolean atEnd, boolean literal);

      void open(File file);

      void setRecent(List<String> names);
   }

   TempFileDialog dialog;
   final List<NamedFile> entries = new ArrayList<>();
   final Map<String, NamedFile> entriesByName = new HashMap<>();
   final File tempDir;
   final Saver saver;

   public TempFileStore(File tempDir, Saver saver) {
      this.tempDir = tempDir;
      this.saver = saver;
   }

   /** The names of the files, most recent first. */
   public List<String> getRecent() {
      List<String> names = new ArrayList<>();
      for (NamedFile entry : entries) {
         names.add(entry.getName());
      }
      return names;
   }
}
