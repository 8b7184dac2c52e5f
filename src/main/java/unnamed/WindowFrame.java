package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/** A window of its own for a viewer; Ctrl+W closes it as the close box does. */
public class WindowFrame extends JFrame {
   public WindowFrame() {
      getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_W, SwingUtil.shortcutMask), "close-window");
      getRootPane().getActionMap().put("close-window", new CloseWindowAction(this));
   }

   /** Keeps the window above the others, or not. */
   public void setStayOnTop(boolean onTop) {
      setAlwaysOnTop(onTop);
   }
}
