/*
 * Focus request queued through SwingUtilities.invokeLater that moves focus to a target component,
 * or, when preferChild is set, to a chosen child inside it.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.JComponent;

class FocusRequest implements Runnable
{
    private final Component target;
    private final boolean preferChild;

    FocusRequest(Component target, boolean preferChild)
    {
        this.target = target;
        this.preferChild = preferChild;
    }

    @Override
    public void run()
    {
        // Both checks run when the task runs, not when it is queued, because the focus owner and
        // the suppression flag may change in between; with no focus owner, the request is dropped.
        Component window = AutoFocusManager.getFocusOwnerOf(target);
        if (window == null)
        {
            return;
        }
        if (AutoFocusManager.suppressed)
        {
            return;
        }

        // Children are tried in order: the target's own FocusTargetProvider answer, then its
        // traversal policy's default component, and finally the target itself.
        if (preferChild && target instanceof JComponent)
        {
            boolean f = false;
            FocusTargetProvider ft = null;
            Component fo = null;

            if (target instanceof FocusTargetProvider)
            {
                ft = (FocusTargetProvider) target;
                fo = ft.getFocusTarget();
            }
            if (fo == null)
            {
                FocusTraversalPolicy policy = ((Container) target).getFocusTraversalPolicy();
                if (policy != null)
                {
                    fo = policy.getDefaultComponent((Container) target);
                }
            }
            if (fo != null)
            {
                // The chosen child gets requestFocus, which may also focus its window, while the
                // fallbacks use requestFocusInWindow and stay within the window.
                fo.requestFocus();
                f = true;
            }
            if (!f)
            {
                target.requestFocusInWindow();
            }
        }
        else
        {
            target.requestFocusInWindow();
        }
    }
}
