package unnamed;

import java.io.File;
import java.util.List;

/** Takes trashed files out of their projects, and drops the projects whose files were trashed. */
public interface TrashCallback {
   void removeFromProject(ActionHandler project, List<File> files);

   void deleteProject(ActionHandler project);
}
