package unnamed;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/** A file filter by name patterns (globs separated by ';'), for instance "*.xml;*.txt". */
public class ToolInfo extends FileFilter {
   private String description;
   private final List<PathMatcher> matchers = new ArrayList<>();

   public ToolInfo(String description, String pattern) {
      setPattern(pattern);
      this.description = description;
   }

   @Override
   public boolean accept(File file) {
      if (file.isDirectory()) {
         return true;
      }
      for (PathMatcher matcher : matchers) {
         if (matcher.matches(Paths.get(file.getName()))) {
            return true;
         }
      }
      return false;
   }

   @Override
   public String getDescription() {
      return description;
   }

   /** Makes the filter match the pattern (globs separated by ';'), which is then its description too. */
   public void setPattern(String pattern) {
      description = pattern;
      matchers.clear();
      for (String glob : pattern.split(";")) {
         if (!glob.isBlank()) {
            matchers.add(FileSystems.getDefault().getPathMatcher("glob:" + glob.trim()));
         }
      }
   }

   /** A filter whose description is its pattern. */
   public ToolInfo(String pattern) {
      this(pattern, pattern);
   }
}
