package solsavo.viewer.presentation;

/** A confidence formula: a tree of nodes, each giving a weight. */
public class ConfidenceEQ {
   /** A node of a confidence formula. */
   public interface Node {
      double eval();
   }
}
