package unnamed;

import java.util.Set;

//=========================================================================
/**
 * Container for range data with a set of names.
 */
class RangeData {
// Fields
    Set<String> names;
    final double[] minValues = new double[4];
    final double[] maxValues = new double[4];
}
