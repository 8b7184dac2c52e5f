package unnamed;

import java.io.File;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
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
   private static final Map<String, BiFunction<String, ProjectConfig, NameTemplate>> VARIABLES = new LinkedHashMap<>();

   static {
      add("ClassName", ClassNameTemplate::new);
      add("DeclaringName", DeclaringNameTemplate::new);
      add("EnclosingName", EnclosingNameTemplate::new);
      add("FullName", FullNameTemplate::new);
      add("PackageName", PackageNameTemplate::new);
      add("SimpleName", SimpleNameTemplate::new);
      add("SourceName", name -> new SourceNameTemplate(name, true));
      add("TypeName", name -> new TypeNameTemplate(name, true));
      add("SimpleNameFormatter", SimpleNameFormatter::new);
      add("QualifiedNameFormatter", QualifiedNameFormatter::new);
      add("AltName", AltNameTemplate::new);
      add("FieldName", FieldNameTemplate::new);
      add("PlainName", PlainNameTemplate::new);
      add("FieldValue", FieldValueResolver::new);
      add("ApplicationName", ApplicationNameResolver::new);
      add("OpenProjectName", ProjectNameResolver::new);
      add("OpenProjectPath", ProjectPathResolver::new);
      add("ProjectPath", name -> new ProjectPathNamer(name, true));
      add("BuildNumber", name -> new BuildNumberVariable(name, true));
      add("Caret", CaretVariable::new);
      add("Dollar", name -> new ConstantVariable(name, "$"));
      add("FileName", FileNameVariable::new);
      add("FilePath", FilePathVariable::new);
      add("ParentDirectory", name -> new ParentDirectoryVariable(name, true));
      add("ProjectName", ProjectNameVariable::new);
      add("Selection", SelectionVariable::new);
      add("SessionId", SessionIdVariable::new);
      add("Version", VersionVariable::new);
      add("WindowBounds", WindowBoundsVariable::new);
      add("WorkingDirectory", WorkingDirectoryVariable::new);
      add("UpdateCheck", UpdateCheckResolver::new);
      VARIABLES.put("Language", (name, config) -> new LanguageSetter(name, new Language(
            config.document == null ? -1 : config.document.editor.language)));
   }

   private static void add(String name, Function<String, NameTemplate> variable) {
      VARIABLES.put(name, (variableName, config) -> variable.apply(variableName));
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
         BiFunction<String, ProjectConfig, NameTemplate> variable = VARIABLES.get(matcher.group(1));
         String value = variable == null ? matcher.group()
               : variable.apply(matcher.group(1), this).format(false, member, this, false, false, false, null,
                     fallbackName, document == null ? null : document.getFile(), false, false);
         matcher.appendReplacement(expanded, Matcher.quoteReplacement(value == null ? "" : value));
      }
      matcher.appendTail(expanded);
      return expanded.toString();
   }
}
