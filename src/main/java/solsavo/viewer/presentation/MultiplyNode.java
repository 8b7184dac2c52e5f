/*
 * Expression node whose eval multiplies its two operand subtrees, evaluating left first.
 */
package solsavo.viewer.presentation;

class MultiplyNode
  extends BinaryNode
{
  MultiplyNode (ConfidenceEQ.Node left, ConfidenceEQ.Node right)
  {
    super (left, right);
  }

  @Override public double eval ()
  {
    return (left.eval() * right.eval ());
  }
}
