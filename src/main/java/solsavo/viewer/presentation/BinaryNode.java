/*
 * Shared base for two-operand expression nodes; subclasses combine both subtrees in eval.
 */
package solsavo.viewer.presentation;

abstract class BinaryNode
  implements ConfidenceEQ.Node
{
  BinaryNode (ConfidenceEQ.Node left, ConfidenceEQ.Node right)
  {
    this.left = left;
    this.right = right;
  }

  public ConfidenceEQ.Node left;
  public ConfidenceEQ.Node right;
}
