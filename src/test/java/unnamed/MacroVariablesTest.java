/*
 * Checks how a project config expands $(...) variables in a command line for an open file, and
 * that $(ProjectPath) switches to the project folder once a project is attached.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class MacroVariablesTest {
   @Test
   void aCommandLineGetsTheCurrentFilesNamesInPlaceOfItsVariables() throws Exception {
      File folder = Files.createTempDirectory("macros").toFile();
      File source = new File(folder, "Tool.java");
      // The package line gives $(FullName) its demo.tools prefix; $(FileName) keeps the extension,
      // and an unknown variable stays as written.
      Files.writeString(source.toPath(), "// tool\npackage demo.tools;\nclass Tool {}\n");
      ProjectConfig config = new ProjectConfig(new OpenFile(source));
      assertEquals("-cp x demo.tools.Tool Tool.java $(Unknown)",
            config.expand("-cp x $(FullName) $(FileName) $(Unknown)", new MemberInfo()));
      assertEquals(folder.getAbsolutePath() + " $", config.expand("$(ParentDirectory) $(Dollar)", new MemberInfo()));
   }

   @Test
   void theProjectPathIsTheProjectFolderInProjectModeElseTheFilesPath() throws Exception {
      File folder = Files.createTempDirectory("project").toFile().getAbsoluteFile();
      File source = new File(folder, "src/Main.java");
      source.getParentFile().mkdirs();
      Files.writeString(source.toPath(), "class Main {}\n");
      OpenFile open = new OpenFile(source);
      // With no project attached, the project path is the source file's own path.
      assertEquals(source.getPath(), new ProjectConfig(open).expand("$(ProjectPath)", new MemberInfo()));
      ActionHandler project = ActionHandler.forFile(new File(folder, "demo" + ActionHandler.getExtension()));
      project.attach(MainWindow.getInstance());
      try {
         assertEquals(folder.getPath(), new ProjectConfig(open).expand("$(ProjectPath)", new MemberInfo()));
      } finally {
         // Removes the project so later tests run in file mode again.
         ActionHandler.projects.remove(project);
      }
   }
}
