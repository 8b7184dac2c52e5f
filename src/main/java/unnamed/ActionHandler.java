package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A project: its name, its project file and its folder. */
public class ActionHandler {
   /** The open projects. */
   static final List<ActionHandler> projects = new ArrayList<>();

   String name;
   File file;
   /** The project's own settings; they inherit from the global ones. */
   CharsetDefaults settings;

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

   /** The open project whose settings these are, or null. */
   public static ActionHandler forSettings(CharsetDefaults settings) {
      for (ActionHandler project : projects) {
         if (project.settings == settings) {
            return project;
         }
      }
      return null;
   }

   /** Reads the project's open files again, as its settings changed. */
   public void refresh() {
      for (OpenFile open : MainWindow.getInstance().openFiles) {
         if (ProjectConfig.projectOf(open.file) == this) {
            open.editor.refresh();
         }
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
