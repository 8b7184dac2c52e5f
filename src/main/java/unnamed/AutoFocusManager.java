package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public final class AutoFocusManager
{
    private AutoFocusManager()
    {
    }

    private static final Map<Container, FocusRecord> containerStates = new HashMap<>();
    private static Component lastPressed = null; // Component entered while a mouse button was held
    private static final AWTEventListener eventListener = ev -> handleEvent(ev);
    private static boolean enabled = false;
    static boolean suppressed = false;

    /**
     * Installs listeners on the component to manage automatic focus.
     * Whenever focus is left owner-less within this component, for example by a modal component
     * closing, focus will be transferred to the component previously having focus.
     *
     * @param component The component to manage focus within.
     */
    public static void install(Container component)
    {
        FocusRecord state = new FocusRecord();
        containerStates.put(component, state);
        component.addMouseListener(mouseListener);
        component.addMouseMotionListener(mouseMotionListener);
    }

    /**
     * Indicates whether the manager is enabled, meaning it will respond to events and change focus.
     *
     * @return true if enabled, false otherwise.
     */
    public static boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Uninstalls listeners which manage keyboard focus.
     *
     * @param component The component on which to stop modifying the focus.
     */
    public static void uninstall(Container component)
    {
        containerStates.remove(component);
        if (lastPressed != null && SwingUtilities.isDescendingFrom(lastPressed, component))
        {
            lastPressed = null;
        }
        component.removeMouseListener(mouseListener);
        component.removeMouseMotionListener(mouseMotionListener);
    }

    /**
     * Disables or enables the automatic focus manager.
     *
     * @param isEnabled Indicates whether the manager is now enabled.
     */
    public static void setEnabled(boolean isEnabled)
    {
        if (enabled == isEnabled)
        {
            return;
        }
        enabled = isEnabled;
        if (enabled)
        {
            SwingUtil.addAWTEventListener(eventListener, AWTEvent.FOCUS_EVENT_MASK
                    | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
        } else {
            SwingUtil.removeAWTEventListener(eventListener);
        }
    }

    /**
     * Suppresses automatic refocusing until the next mouse press.
     */
    public static void setSuppressed(boolean isSuppressed)
    {
        suppressed = isSuppressed;
    }

    private static Container findRegisteredAncestor(Component component)
    {
        if (containerStates.isEmpty())
        {
            return null;
        }

        Container container = (component instanceof Container)
                ? (Container) component : component.getParent();
        while (container != null && !containerStates.containsKey(container))
        {
            container = container.getParent();
        }
        return container;
    }

    static Component getFocusOwnerOf(Component source)
    {
        Window window = (source instanceof Window) ? (Window) source
                : SwingUtilities.getWindowAncestor(source);
        if (window == null)
        {
            return null;
        }
        return window.getFocusOwner();
    }
    private static void handleEvent(AWTEvent ev)
    {
        final int id = ev.getID();
        final Container container;
        Component component;
        Component focus;

        // Remember a component entered while a mouse button is held
        if (id == MouseEvent.MOUSE_ENTERED && ((InputEvent) ev).getModifiersEx() != 0)
        {
            lastPressed = ((ComponentEvent) ev).getComponent();
            return;
        }
        if (id == MouseEvent.MOUSE_ENTERED)
        {
            lastPressed = null;
        }
        if (id == MouseEvent.MOUSE_RELEASED && lastPressed == null)
        {
            return;
        }

        // A mouse press ends the suppression
        if (suppressed && id == MouseEvent.MOUSE_PRESSED) {
            suppressed = false;
        }

        if (id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_ENTERED
                || id == MouseEvent.MOUSE_PRESSED) {
            // A component that reports focus while its window has another focus owner
            // is sent a focus-lost event
            component = ((ComponentEvent) ev).getComponent();
            if (component.hasFocus())
            {
                focus = getFocusOwnerOf(component);
                if (focus != null && focus != component)
                {
                    component.dispatchEvent(new FocusEvent(component, FocusEvent.FOCUS_LOST));
                }
            }
        }

        if (id != FocusEvent.FOCUS_GAINED && id != MouseEvent.MOUSE_ENTERED
                && id != MouseEvent.MOUSE_RELEASED)
        {
            return;
        }

        component = (id == MouseEvent.MOUSE_RELEASED) ? lastPressed : ((ComponentEvent) ev).getComponent();
        container = findRegisteredAncestor(component);
        if (container == null)
        {
            return;
        }
        FocusRecord state = containerStates.get(container);

        if (id == FocusEvent.FOCUS_GAINED)
        {
            // Remember the last focused component of the registered container
            state.component = component;
        }
        else
        {
            focus = getFocusOwnerOf(component);
            if (focus == null)
            {
                return;
            }
            if (suppressed)
            {
                return;
            }
            if (focus instanceof JRootPane)
            {
                return;
            }

            if (state.component != null && state.component.isVisible())
            {
                if (focus == state.component)
                {
                    return;
                }
                SwingUtilities.invokeLater(new FocusRequest(state.component, false));
            }
            else
            {
                SwingUtilities.invokeLater(new FocusRequest(container, true));
            }
        }
    }

    private static final MouseListener mouseListener = new FocusMouseListener();

    private static final MouseMotionListener mouseMotionListener = new FocusMouseMotionListener();
}
