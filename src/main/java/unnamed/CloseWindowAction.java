/*
 * Closes the frame by posting a WINDOW_CLOSING event to the system event queue, so the frame's own
 * window listeners and close operation handle it as if the user had closed it.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
class CloseWindowAction extends AbstractAction {
    final WindowFrame frame;

    CloseWindowAction(WindowFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        Toolkit toolkit = frame.getToolkit();
        // If the frame yields no toolkit there is no queue to post to, so the action does nothing.
        if (toolkit == null)
            return;
        WindowEvent event = new WindowEvent(frame, WindowEvent.WINDOW_CLOSING);
        toolkit.getSystemEventQueue().postEvent(event);
    }
}
