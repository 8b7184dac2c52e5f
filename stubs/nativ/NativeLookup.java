/*
 * Stand-in for the program's native library (link lookup): a Java replacement over java.nio.file.
 */
package nativ;

import java.io.IOException;
import java.nio.file.Paths;

public final class NativeLookup {
   private NativeLookup() {
   }

   /** The real path that a link (or a path with links in it) points to. */
   public static String resolvePath(String path) throws NativeLookupException {
      try {
         return Paths.get(path).toRealPath().toString();
      } catch (IOException | RuntimeException e) {
         throw new NativeLookupException(e.getMessage());
      }
   }
}
