package unnamed;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A project: its name, its project file and its folder. */
public class ActionHandler {
   /** The open projects. */
   static final List<ActionHandler> projects = new ArrayList<>();

   String name;
   File file;
   /** The project's own settings; they inherit from the global ones. */
   CharsetDefaults settings;
   /** The project's options (see applyOptions). */
   boolean[] options = new boolean[4];

   /** The extension of project files. */
   public static String getExtension() {
      return ".dtproject";
   }

   public File getProjectFile() {
      return file;
   }

   /**
    * Writes a new project file with the items (one "index=name" line each); false, after telling the user unless
    * quiet, when the file exists or cannot be written.
    */
   public static boolean checkFile(File file, Component parent, boolean quiet, List<IndexedName> items) {
      StringBuilder text = new StringBuilder();
      for (IndexedName item : items) {
         text.append(item.getIndex()).append('=').append(item.getName()).append('\n');
      }
      try {
         Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
         Files.writeString(file.toPath(), text, StandardOpenOption.CREATE_NEW);
         return true;
      } catch (IOException e) {
         if (!quiet) {
            MessageDialog.showError(parent, "Cannot create " + file + ": " + e);
         }
         return false;
      }
   }

   /** The project of the project file: the open one, else a new one named after the file. */
   public static ActionHandler forFile(File file) {
      for (ActionHandler project : projects) {
         if (file.equals(project.file)) {
            return project;
         }
      }
      ActionHandler project = new ActionHandler();
      project.file = file;
      project.name = file.getName().replace(getExtension(), "");
      project.settings = new CharsetDefaults();
      project.settings.inherited = CharsetDefaults.getInstance();
      return project;
   }

   public CharsetDefaults getSettings() {
      return settings;
   }

   /** Sets the project's four on/off options, in the order the new-project dialog gives them. */
   public void applyOptions(boolean first, boolean second, boolean third, boolean fourth) {
      options = new boolean[] {first, second, third, fourth};
   }

   /** Makes the project one of the main window's open projects. */
   public void attach(MainWindow window) {
      if (!projects.contains(this)) {
         projects.add(this);
      }
   }

   /** The project's name as it is shown. */
   public String getText() {
      return name;
   }

   /** Whether the file is the project file of an open project (choosers mark such files). */
   public static boolean isMarked(File file) {
      for (ActionHandler project : projects) {
         if (file.equals(project.file)) {
            return true;
         }
      }
      return false;
   }

   /** The open projects whose folder holds the file. */
   public static List<ActionHandler> projectsContaining(File file) {
      List<ActionHandler> found = new ArrayList<>();
      for (ActionHandler project : projects) {
         if (file.getAbsolutePath().startsWith(project.getDirectory(0).getPath() + File.separator)) {
            found.add(project);
         }
      }
      return found;
   }

   /** The open project whose project file this is, or null. */
   public static ActionHandler projectFor(File file) {
      for (ActionHandler project : projects) {
         if (file.getAbsoluteFile().equals(project.file.getAbsoluteFile())) {
            return project;
         }
      }
      return null;
   }

   /**
    * Adds the class files compiled from the source file to the collection: in the source's folder, or in the
    * project's folder when one is given, the class of the file's name and its nested classes.
    */
   public static void collectClassFiles(File source, boolean recursive, boolean all, Collection<File> classFiles,
         Object filter, ActionHandler project) {
      String name = source.getName().replaceFirst("\\.[^.]*$", "");
      File folder = project != null ? project.getDirectory(0) : source.getAbsoluteFile().getParentFile();
      File[] candidates = folder.listFiles((dir, file) -> file.equals(name + ".class")
            || file.startsWith(name + "$") && file.endsWith(".class"));
      if (candidates != null) {
         classFiles.addAll(List.of(candidates));
      }
   }

   /** The open project whose settings these are, or null. */
   public static ActionHandler forSettings(CharsetDefaults settings) {
      for (ActionHandler project : projects) {
         if (project.settings == settings) {
            return project;
         }
      }
      return null;
   }

   /** Tells the project's open files that the project changed (its settings); they read their text again. */
   public void refresh() {
      List<OpenFile> files = new ArrayList<>();
      for (OpenFile open : MainWindow.getInstance().openFiles) {
         if (ProjectConfig.projectOf(open.file) == this) {
            files.add(open);
         }
      }
      for (OpenFile open : files) {
         open.projectListener.onProjectChanged(files.size(), open.file.getName(), open.file.getPath());
      }
   }

   public static List<ActionHandler> listAll() {
      return new ArrayList<>(projects);
   }

   /** The project's folder of the given kind; every kind lies in the project file's folder. */
   public File getDirectory(int kind) {
      return file.getAbsoluteFile().getParentFile();
   }
}
