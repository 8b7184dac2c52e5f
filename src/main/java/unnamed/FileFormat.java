package unnamed;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import solsavo.ResizableFlexWidthIcon;
import solsavo.tool.PostExecData;

/** The type of a project or file, here for one source file: it runs the file and reports how the run ended. */
public class FileFormat {
   /** The formats of the files and projects opened so far. */
   private static final List<FileFormat> ALL = new ArrayList<>();

   private File sourceFile;

   public FileFormat(File sourceFile) {
      this.sourceFile = sourceFile;
   }

   /** The format of the file: the one made before for it, else a new one. */
   public static FileFormat forFile(File file) {
      File canonical = CanonicalFiles.toCanonicalFile(file);
      for (FileFormat format : ALL) {
         if (CanonicalFiles.toCanonicalFile(format.sourceFile).equals(canonical)) {
            return format;
         }
      }
      FileFormat format = new FileFormat(file);
      ALL.add(format);
      return format;
   }

   public static List<FileFormat> getAll() {
      return ALL;
   }

   /** Whether the file lies in the folder of this format's file (its project folder). */
   public boolean containsFile(File file) {
      return file != null && file.getAbsolutePath().startsWith(sourceFile.getAbsoluteFile().getParent() + File.separator);
   }

   /** The format's id: its file's name without the extension. */
   public String getId() {
      String name = sourceFile.getName();
      int dot = name.lastIndexOf('.');
      return dot > 0 ? name.substring(0, dot) : name;
   }

   /** The files of the kind that belong to the format: those in its folder with its extension. */
   public File[] filesOfKind(int kind) {
      String extension = getName().substring(getId().length());
      File[] files = sourceFile.getAbsoluteFile().getParentFile().listFiles(f -> f.getName().endsWith(extension));
      return files == null ? new File[0] : files;
   }

   /** The glob of the folder that the format's files of the kind lie in: its file's folder. */
   public String getPattern(int kind) {
      return sourceFile.getAbsoluteFile().getParentFile().getName();
   }

   /** Whether the file is a project file. */
   public static boolean isProjectFile(File file) {
      return file.getName().endsWith(ActionHandler.getExtension());
   }

   /** The icon of the tool's data about the file; no tool keeps data here, so none. */
   public ResizableFlexWidthIcon getIconFor(String dataId, NamedNode node) {
      return null;
   }

   @Override
   public String toString() {
      return sourceFile.getName();
   }

   public File getSourceFile() {
      return sourceFile;
   }

   /** The file's name. */
   public String getName() {
      return sourceFile.getName();
   }

   /** The extension (with its dot) of the file the user works on, or "". */
   public static String getExtension() {
      FileFormat current = MainWindow.getInstance().getCurrentFormat();
      String name = current == null ? "" : current.getName();
      int dot = name.lastIndexOf('.');
      return dot > 0 ? name.substring(dot) : "";
   }

   /**
    * Writes the file under the new name and makes that its file, opened in the main window; false, after telling
    * the user, when a file has that name or the copy fails. The old file stays.
    */
   public boolean renameTo(File newFile, Component parent) {
      try {
         Files.copy(sourceFile.toPath(), newFile.toPath());
      } catch (IOException e) {
         MessageDialog.showError(parent, "Cannot rename to " + newFile + ": " + e);
         return false;
      }
      sourceFile = newFile;
      MainWindow.getInstance().openFile(newFile, parent, false, false, false, false, false);
      return true;
   }

   /** The file of that kind that the project makes from the source, or null when none is recorded. */
   public File getDefaultFile(int kind) {
      return null;
   }

   /** Reads the file's state again after a run; a plain source file keeps nothing in memory. */
   public void reload() {
   }

   /**
    * Runs the file with the arguments in the working folder (the file's folder when null); its output goes to the
    * main window, and the callback, if any, hears how it ended. Overwrite lets the run replace its output files.
    */
   public void start(File file, String arguments, Component parent, PostExecListener callback, boolean overwrite,
         File workDir) {
      List<String> command = new ArrayList<>();
      command.add(file.getPath());
      arguments = new ProjectConfig(MainWindow.getInstance().currentFile).expand(arguments, new MemberInfo());
      for (String argument : arguments.trim().split("\\s+")) {
         if (!argument.isEmpty()) {
            command.add(argument);
         }
      }
      File folder = workDir != null ? workDir : file.getAbsoluteFile().getParentFile();
      Process process;
      try {
         process = ProcessLauncher.startProcess(command, folder.getPath(), "", overwrite ? 1 : 0, parent,
               new boolean[1]);
      } catch (ProcessException e) {
         MessageDialog.showError(parent, e.getMessage());
         return;
      }
      Thread output = new Thread(() -> {
         boolean errors = false;
         try (BufferedReader in = new BufferedReader(
               new InputStreamReader(process.getInputStream(), Charset.defaultCharset()))) {
            String line;
            while ((line = in.readLine()) != null) {
               MainWindow.appendText(line + "\n", 0);
            }
            ProcessRunner.awaitProcess(process);
         } catch (IOException e) {
            errors = true;
         }
         if (callback != null) {
            callback.onPostExec(new PostExecData(process.exitValue(), false, errors || process.exitValue() != 0));
         }
      }, "run " + file.getName());
      output.setDaemon(true);
      output.start();
   }
}
