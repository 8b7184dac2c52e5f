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

   public static List<ActionHandler> listAll() {
      return new ArrayList<>(projects);
   }

   /** The project's folder of the given kind; every kind lies in the project file's folder. */
   public File getDirectory(int kind) {
      return file.getAbsoluteFile().getParentFile();
   }
}
