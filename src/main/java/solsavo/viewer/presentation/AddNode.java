/*
 * Expression node whose eval adds its two operand subtrees, evaluating left first.
 */
package solsavo.viewer.presentation;

class AddNode
  extends BinaryNode
{
  AddNode (ConfidenceEQ.Node left, ConfidenceEQ.Node right)
  {
    super (left, right);
  }

  @Override public double eval ()
  {
    return (left.eval() + right.eval ());
  }
}
