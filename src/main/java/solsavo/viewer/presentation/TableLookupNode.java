/*
 * Expression leaf that reads the entry at a fixed index from ConfidenceTables' high or low weight
 * array. Which array is chosen when the node is constructed.
 */
package solsavo.viewer.presentation;

class TableLookupNode
  implements ConfidenceEQ.Node
{
  TableLookupNode (int index, boolean useHigh)
  {
    this.index = index;
    this.useHigh = useHigh;
  }

  @Override public double eval ()
  {
    if (useHigh)
    {
      return (ConfidenceTables.highWeights [index]);
    }

    return (ConfidenceTables.lowWeights [index]);
  }

  private final int index;
  private final boolean useHigh;
}
