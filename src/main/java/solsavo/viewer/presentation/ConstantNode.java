/*
 * Expression leaf whose eval always returns the double fixed at construction.
 */
package solsavo.viewer.presentation;

class ConstantNode
  implements ConfidenceEQ.Node
{
  ConstantNode (double value)
  {
    this.value = value;
  }

  @Override public double eval ()
  {
    return (value);
  }

  private final double value;
}
