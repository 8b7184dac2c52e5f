package unnamed;

/** The leaf of a project without files. */
public class PlaceholderNode {
   @Override
   public String toString() {
      return "(no files)";
   }
}
