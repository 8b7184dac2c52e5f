/*
 * Keeps a synchronized list of event listeners, created only on the first add, so an unused list
 * allocates nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

public class ListenerList<E extends EventListener> {

    private List<E> listeners;

    public synchronized void addListener(E l) {
        if(listeners == null)
            listeners = new ArrayList<>();
        listeners.add(l);
    }

    /**
     * Returns a copy, so callers can iterate and notify while other threads add or remove
     * listeners; with no list yet it returns a new empty one.
     */
    public synchronized List<E> getListeners() {
        if(listeners == null)
            return new ArrayList<>(0);
        else
            return new ArrayList<>(listeners);
    }

    public synchronized void removeListener(E l) {
        if(listeners == null)
            return;
        listeners.remove(l);
    }

    public int getListenerCount() {
        return listeners == null ? 0 : listeners.size();
    }

}
