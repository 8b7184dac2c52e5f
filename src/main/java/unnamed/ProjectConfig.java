package unnamed;

import java.io.File;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The settings of a project that names are made from, and the expander of macro variables: a text's
 * {@code $(Name)} stands for the value of the variable of that name, in the context of the file the user works on.
 */
public class ProjectConfig {
   public static final String APPLICATION_NAME = "Developer Tool";
   /** The program's version, as the start reads it. */
   public static final String version = Startup.readVersion();
   /** The build number: the last part of the version. */
   public static final String buildNumber = version.substring(version.lastIndexOf('.') + 1);

   private static final Pattern VARIABLE = Pattern.compile("\\$\\((\\w+)\\)");
   /** The variables by name; each is made when its name is met. */
   private static final Map<String, Function<String, NameTemplate>> VARIABLES = new LinkedHashMap<>();

   static {
      VARIABLES.put("ClassName", ClassNameTemplate::new);
      VARIABLES.put("DeclaringName", DeclaringNameTemplate::new);
      VARIABLES.put("EnclosingName", EnclosingNameTemplate::new);
      VARIABLES.put("FullName", FullNameTemplate::new);
      VARIABLES.put("PackageName", PackageNameTemplate::new);
      VARIABLES.put("SimpleName", SimpleNameTemplate::new);
      VARIABLES.put("SourceName", name -> new SourceNameTemplate(name, true));
      VARIABLES.put("TypeName", name -> new TypeNameTemplate(name, true));
      VARIABLES.put("SimpleNameFormatter", SimpleNameFormatter::new);
      VARIABLES.put("QualifiedNameFormatter", QualifiedNameFormatter::new);
      VARIABLES.put("AltName", AltNameTemplate::new);
      VARIABLES.put("FieldName", FieldNameTemplate::new);
      VARIABLES.put("PlainName", PlainNameTemplate::new);
      VARIABLES.put("FieldValue", FieldValueResolver::new);
      VARIABLES.put("ApplicationName", ApplicationNameResolver::new);
      VARIABLES.put("OpenProjectName", ProjectNameResolver::new);
      VARIABLES.put("OpenProjectPath", ProjectPathResolver::new);
      VARIABLES.put("ProjectPath", name -> new ProjectPathNamer(name, true));
      VARIABLES.put("BuildNumber", name -> new BuildNumberVariable(name, true));
      VARIABLES.put("Caret", CaretVariable::new);
      VARIABLES.put("Dollar", name -> new ConstantVariable(name, "$"));
      VARIABLES.put("FileName", FileNameVariable::new);
      VARIABLES.put("FilePath", FilePathVariable::new);
      VARIABLES.put("ParentDirectory", name -> new ParentDirectoryVariable(name, true));
      VARIABLES.put("ProjectName", ProjectNameVariable::new);
      VARIABLES.put("Selection", SelectionVariable::new);
      VARIABLES.put("SessionId", SessionIdVariable::new);
      VARIABLES.put("Version", VersionVariable::new);
      VARIABLES.put("WindowBounds", WindowBoundsVariable::new);
      VARIABLES.put("WorkingDirectory", WorkingDirectoryVariable::new);
      VARIABLES.put("UpdateCheck", UpdateCheckResolver::new);
   }

   /** The project's name as the user sees it. */
   public String displayName;
   /** The file the user works on, or null; its name, its project's name, and the name of its type. */
   OpenFile document;
   String fileName;
   String projectName;
   String fallbackName;
   /** The caret and selected text of the file's view; no view hands them in here. */
   String caret;
   String selection;
   /** The open project that holds the file, or null; PROJECT_MODE is in the modes when there is one. */
   ActionHandler project;
   final Set<ConfigKey> modes = EnumSet.noneOf(ConfigKey.class);
   /** The type the names are made of, as it is itself, as the declaring, the other and the enclosing type. */
   ProjectItem item;
   ProjectItem declaringItem;
   ProjectItem alternateItem;
   ProjectItem enclosingItem;

   /** The context of the file (null: none). */
   public ProjectConfig(OpenFile document) {
      this.document = document;
      if (document != null) {
         fileName = document.getFile().getName();
         project = projectOf(document.getFile());
         projectName = displayName = project == null ? null : project.getText();
         if (project != null) {
            modes.add(ConfigKey.PROJECT_MODE);
         }
         item = declaringItem = alternateItem = new ProjectItem(document.getFile());
         fallbackName = item.getSimpleName();
      }
   }

   /** The open project whose folder holds the file, or null. */
   static ActionHandler projectOf(File file) {
      for (ActionHandler project : ActionHandler.listAll()) {
         if (file.getAbsolutePath().startsWith(project.getDirectory(0).getPath() + File.separator)) {
            return project;
         }
      }
      return null;
   }

   /** This run of the program: its process id. */
   public static String sessionId() {
      return Long.toString(ProcessHandle.current().pid());
   }

   /** The name of the project of the file the user works on, or "". */
   public static String getProjectName() {
      ProjectConfig config = new ProjectConfig(MainWindow.getInstance().currentFile);
      return config.projectName == null ? "" : config.projectName;
   }

   /** The folder of the project of the file the user works on, or "". */
   public static String getProjectPath() {
      OpenFile file = MainWindow.getInstance().currentFile;
      ActionHandler project = file == null ? null : projectOf(file.getFile());
      return project == null ? "" : project.getDirectory(0).getPath();
   }

   /**
    * The text with each {@code $(Name)} of a variable replaced by the variable's value (nothing when it has none);
    * other text stays. The variables may set the member's flags and signature.
    */
   public String expand(String text, MemberInfo member) {
      Matcher matcher = VARIABLE.matcher(text);
      StringBuilder expanded = new StringBuilder();
      while (matcher.find()) {
         Function<String, NameTemplate> variable = VARIABLES.get(matcher.group(1));
         String value = variable == null ? matcher.group()
               : variable.apply(matcher.group(1)).format(false, member, this, false, false, false, null,
                     fallbackName, document == null ? null : document.getFile(), false, false);
         matcher.appendReplacement(expanded, Matcher.quoteReplacement(value == null ? "" : value));
      }
      matcher.appendTail(expanded);
      return expanded.toString();
   }
}
