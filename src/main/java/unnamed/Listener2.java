/*
 * Callback that takes one ListenerEvent; with a single method, a lambda can implement it.
 */
package unnamed;

public interface Listener2 {

	void accept(ListenerEvent event);
}
