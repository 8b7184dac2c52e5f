package unnamed;

import java.util.Locale;

/** An entry of a list of named paths: its name and its path (a URI or a folder). */
public class ListEntry {
   private final String name;
   public final String path;
   /** The key entries are sorted by: the name regardless of case. */
   public final String sortKey;

   public ListEntry(String name, String path) {
      this.name = name;
      this.path = path;
      sortKey = name.toLowerCase(Locale.ROOT);
   }

   public String getName() {
      return name;
   }

   @Override
   public String toString() {
      return name + " (" + path + ")";
   }
}
