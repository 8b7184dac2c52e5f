/*
 * Holds two ItemQueue cells, created with each instance, in a final two-slot array.
 */
package unnamed;

class NodePair {
	final ItemQueue[] cells = {
		new ItemQueue(),
		new ItemQueue()
	};
}
