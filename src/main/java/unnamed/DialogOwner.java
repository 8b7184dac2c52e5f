package unnamed;

import java.io.File;

/** Finds the project file a view file belongs to. */
public final class DialogOwner {
   private DialogOwner() {
   }

   /** The project file of the same name beside the view file, or null. */
   public static File projectFileOf(File viewFile) {
      String name = viewFile.getName();
      int dot = name.lastIndexOf('.');
      File project = new File(viewFile.getAbsoluteFile().getParentFile(),
            (dot > 0 ? name.substring(0, dot) : name) + ActionHandler.getExtension());
      return project.isFile() ? project : null;
   }
}
