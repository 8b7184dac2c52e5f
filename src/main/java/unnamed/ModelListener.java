/*
 * Listener contract for ModelEvent notifications; unlike its siblings it does not extend
 * EventListener.
 */
package unnamed;

public interface ModelListener {
	void onModelChanged(ModelEvent event);
}
