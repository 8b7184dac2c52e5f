package unnamed;

/** A node that a factory creates, with its label. */
public class Node2 {
   final String label;

   public Node2(String label) {
      this.label = label;
   }
}
