package unnamed;

/** The project of the file the user works on, as a report shows it. */
public class ProjectInfo {
   private final ActionHandler project;

   ProjectInfo(ActionHandler project) {
      this.project = project;
   }

   @Override
   public String toString() {
      return project == null ? "none" : project.getText() + " (" + project.getDirectory(0) + ")";
   }
}
