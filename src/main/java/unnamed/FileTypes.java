/*
 * Sorts a file into at most one numbered kind, by whether it is a folder and by its extension.
 */
package unnamed;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** The kinds a file is of: 1 folder, 2 class file, 3 Java source, 4 archive. */
public final class FileTypes {
   private FileTypes() {
   }

   public static Collection<Integer> getTypes(File file) {
      Set<Integer> types = new HashSet<>();
      String name = file.getName();
      // The checks run in order, so a folder named x.jar is kind 1. Extensions match in any case,
      // and a file matching none gives an empty set.
      if (file.isDirectory()) {
         types.add(1);
      } else if (FileNames.hasExtension(name, ".class")) {
         types.add(2);
      } else if (FileNames.hasExtension(name, ".java")) {
         types.add(3);
      } else if (FileNames.hasExtension(name, ".jar") || FileNames.hasExtension(name, ".zip")) {
         types.add(4);
      }
      return types;
   }
}
