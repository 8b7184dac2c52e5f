package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;

/**
 * The frame of a viewer window docked in the main window's desktop. Ctrl+Shift+Up and Ctrl+Shift+Down move the
 * focus out of and into its focus cycle.
 */
public class FocusManagerPanel extends JInternalFrame {
   private final DesktopWindow viewer;

   public FocusManagerPanel(DesktopWindow viewer, String title) {
      super(title, true, true, true, true);
      this.viewer = viewer;
      addInternalFrameListener(new FrameFocusListener(viewer));
      InputMap keys = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      int mask = InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
      keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, mask), "focusUpCycle");
      keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, mask), "focusDownCycle");
      getRootPane().getActionMap().put("focusUpCycle", new FocusUpCycleAction(this, viewer));
      getRootPane().getActionMap().put("focusDownCycle", new FocusDownCycleAction(this, viewer));
   }

   public DesktopWindow getViewer() {
      return viewer;
   }

   /** Selects this frame; raise also brings it to the front. */
   public void setActive(boolean raise) {
      if (raise) {
         moveToFront();
      }
      try {
         setSelected(true);
      } catch (PropertyVetoException e) {
         // the frame refuses: it stays as it is
      }
   }
}
