/*
 * Deque of tokens with an extra capacity field that starts at zero and that the deque itself never
 * reads.
 */
package unnamed;

import java.util.ArrayDeque;

class ItemQueue extends ArrayDeque<Token> {
	int capacity = 0;
}
