/*
 * Reapplies look-and-feel UI to every window's component tree and to extra registered components,
 * with listener hooks around it. refreshAll runs, in order, the before listeners, each window's
 * tree followed by validate, the after listeners and then each registered component's tree;
 * refreshComponents does the same but skips the windows. The three registries are plain static
 * lists without locking that keep registration order and duplicates.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JTree;

public final class UiRefresher {

    private final static Collection<RefreshListener> afterRefreshables = new ArrayList<>();
    private final static Collection<RefreshListener> beforeRefreshables = new ArrayList<>();
    /**
     * Refreshed after the after-refresh listeners on every refresh, whether or not they currently
     * sit inside a window.
     */
    private final static Collection<Component> components = new ArrayList<>();

    private UiRefresher() {}

    /**
     * Adds a listener that is called at the start of every refresh.
     *
     * @param listener
     */
    public static void addBeforeRefresh(RefreshListener listener) {
        beforeRefreshables.add(listener);
    }

    /**
     * Adds a listener that is called after the windows were refreshed and before the
     * components added with {@link #addComponent(Component)} are refreshed.
     *
     * @param listener
     */
    public static void addAfterRefresh(RefreshListener listener) {
        afterRefreshables.add(listener);
    }

    public static void addComponent(Component component) {
        components.add(component);
    }

    public static void removeBeforeRefresh(RefreshListener listener) {
        beforeRefreshables.remove(listener);
    }

    public static void removeAfterRefresh(RefreshListener listener) {
        afterRefreshables.remove(listener);
    }

    public static void removeComponent(Component component) {
        components.remove(component);
    }

    public static void refreshAll() {
        for(RefreshListener r : beforeRefreshables)
            r.refresh();
        // Window.getWindows returns every window of the application, hidden and owned ones
        // included.
        for(Window window : Window.getWindows()) {
            refreshComponentTree(window);
            // Lays out each window again once its tree has new UI delegates.
            window.validate();
        }
        for(RefreshListener r : afterRefreshables)
            r.refresh();
        for(Component c : components)
            refreshComponentTree(c);
    }

    public static void refreshComponents() {
        for(RefreshListener r : beforeRefreshables)
            r.refresh();
        for(RefreshListener r : afterRefreshables)
            r.refresh();
        for(Component c : components)
            refreshComponentTree(c);
    }

    /**
     * Refreshes depth-first: the component's own refresh hook and updateUI run first, then all
     * children, then updateUI once more now that the children carry their new UI.
     */
    private static void refreshComponentTree(Component component) {
        Component components[] = null;

        if(component instanceof RefreshListener)
            ((RefreshListener)component).refresh();

        if(component instanceof JComponent)
            ((JComponent)component).updateUI();

        // A JMenu's items live in its popup, so getMenuComponents is used; getComponents would
        // miss them.
        if(component instanceof JMenu)
            components = ((JMenu)component).getMenuComponents();
        else if(component instanceof Container)
            components = ((Container)component).getComponents();

        if(components != null)
            for(Component c : components)
                refreshComponentTree(c);

        // setRowHeight(0) makes each row take its height from the cell renderer, so row heights
        // follow the renderer after the UI change.
        if(component instanceof JTree) {
            ((JComponent)component).updateUI();
            ((JTree)component).setRowHeight(0);
        }
        else if(component instanceof JComponent)
            ((JComponent)component).updateUI();
    }

}
