/*
 * Expression node whose eval subtracts the right subtree's value from the left's.
 */
package solsavo.viewer.presentation;

class SubtractNode
  extends BinaryNode
{
  SubtractNode (ConfidenceEQ.Node left, ConfidenceEQ.Node right)
  {
    super (left, right);
  }

  @Override public double eval ()
  {
    return (left.eval() - right.eval ());
  }
}
