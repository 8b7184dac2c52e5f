package unnamed;

/** A node of the project tree that only describes: its label. */
public class DescriptionNode {
   private final String label;

   public DescriptionNode(String label) {
      this.label = label;
   }

   public String getLabel() {
      return label;
   }

   @Override
   public String toString() {
      return label;
   }
}
