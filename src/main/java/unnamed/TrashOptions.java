/*
 * Holds the four choices made beside trashing, fixed in the constructor and read through getters
 * of the same names. TrashDialog sets each one true only when its box was both shown and ticked,
 * so callers can act on a true value without checking the flags again.
 */
package unnamed;

/** What the user chose to do beside trashing the files. */
public class TrashOptions {
   private final boolean removeFromProjects;
   private final boolean deleteProjects;
   private final boolean deleteClassFiles;
   private final boolean closeOpenFiles;

   public TrashOptions(boolean removeFromProjects, boolean deleteProjects, boolean deleteClassFiles,
         boolean closeOpenFiles) {
      this.removeFromProjects = removeFromProjects;
      this.deleteProjects = deleteProjects;
      this.deleteClassFiles = deleteClassFiles;
      this.closeOpenFiles = closeOpenFiles;
   }

   public boolean removeFromProjects() {
      return removeFromProjects;
   }

   public boolean deleteProjects() {
      return deleteProjects;
   }

   public boolean deleteClassFiles() {
      return deleteClassFiles;
   }

   public boolean closeOpenFiles() {
      return closeOpenFiles;
   }
}
