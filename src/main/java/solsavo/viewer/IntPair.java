/*
 * Immutable pair of ints, read directly through its two final fields.
 */
package solsavo.viewer;

class IntPair {
    final int first, second;

    IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
