package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A file of a project and the type it declares: its names as the name templates read them. For the top-level type
 * of a source file the declaring, enclosing and type names are its simple name.
 */
public class ProjectItem {
   private static final Pattern PACKAGE = Pattern.compile("(?m)^\\s*package\\s+([\\w.]+)\\s*;");

   private final String simpleName;
   private final String packageName;
   private final String sourceName;
   private final File file;

   public ProjectItem(File file) {
      this.file = file;
      sourceName = file.getName();
      int dot = sourceName.lastIndexOf('.');
      simpleName = dot > 0 ? sourceName.substring(0, dot) : sourceName;
      String text;
      try {
         text = new String(Files.readAllBytes(file.toPath()), CharsetDefaults.getDefaultCharset());
      } catch (IOException e) {
         text = "";
      }
      Matcher matcher = PACKAGE.matcher(text);
      packageName = matcher.find() ? matcher.group(1) : "";
   }

   public String getName() {
      return simpleName;
   }

   public String getSimpleName() {
      return simpleName;
   }

   /** The package the file declares, or "" for the default package. */
   public String getPackageName() {
      return packageName;
   }

   public String getDeclaringName() {
      return simpleName;
   }

   public String getEnclosingName() {
      return simpleName;
   }

   public String getTypeName() {
      return simpleName;
   }

   /** The file's path in its project's folder; the whole path when no open project holds it. */
   public String getRelativePath() {
      ActionHandler project = ProjectConfig.projectOf(file);
      return project == null ? file.getPath()
            : project.getDirectory(0).toPath().relativize(file.getAbsoluteFile().toPath()).toString();
   }

   /** The name of the source file. */
   public String getSourceName() {
      return sourceName;
   }
}
