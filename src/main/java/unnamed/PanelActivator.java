/*
 * Walks from the panel up through its parents, making each tabbed pane on the way select the child
 * that leads to the panel, so nested tabs all end up showing it; then raises the enclosing window.
 */
package unnamed;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/** Brings a pane forward: selects its tab and raises its window. */
public final class PanelActivator {
   private PanelActivator() {
   }

   public static void activate(DocumentEditorPanel panel) {
      Component child = panel;
      for (Component parent = panel.getParent(); parent != null; child = parent, parent = parent.getParent()) {
         if (parent instanceof JTabbedPane) {
            ((JTabbedPane) parent).setSelectedComponent(child);
         }
      }
      Window window = SwingUtilities.getWindowAncestor(panel);
      // A panel that is not yet in any window has no window to raise.
      if (window != null) {
         window.toFront();
      }
   }
}
