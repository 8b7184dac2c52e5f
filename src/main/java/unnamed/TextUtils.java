package unnamed;

import java.nio.file.FileSystems;
import java.nio.file.Paths;

/** Text helpers. */
public final class TextUtils {
   private TextUtils() {
   }

   /** Whether the name matches the glob pattern (for instance "*.java"). */
   public static boolean matches(String name, String pattern) {
      return FileSystems.getDefault().getPathMatcher("glob:" + pattern).matches(Paths.get(name));
   }
}
