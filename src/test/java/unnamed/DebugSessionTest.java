/*
 * Runs DebugTarget in a second JVM through the main window's debug command. Checks that its output
 * is shown in a dialog when it ends, that the session is no longer active and has no context left,
 * and that the class joins the recent-classes list.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DebugSessionTest {
   @Test
   void runClassShowsTheProgramsOutputWhenItEnds() throws Exception {
      MainWindow window = TestSupport.startProgram();
      // The folder or jar the test classes load from, so the second JVM can find DebugTarget.
      String classPath = new File(DebugTarget.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
      SwingUtilities.invokeAndWait(() -> window.debugClass(DebugTarget.class.getName(), new String[] { "a", "b" }, classPath));
      JDialog output = null;
      // Polls up to 300 times, 100 ms apart, about 30 seconds, for a showing dialog titled with
      // the class name.
      for (int i = 0; i < 300 && output == null; i++) {
         Thread.sleep(100);
         for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().equals("Output of " + DebugTarget.class.getName())) {
               output = (JDialog) w;
            }
         }
      }
      assertNotNull(output, "no output window");
      JTextArea text = (JTextArea) ((JScrollPane) output.getContentPane().getComponent(0)).getViewport().getView();
      assertTrue(text.getText().contains("target says a,b"), text.getText());
      assertFalse(AppContext.getSession().isActive());
      assertNull(((JdiWorkspace) AppContext.getSession()).getDebugSession().getContext());
      assertTrue(window.recentClasses.contains(DebugTarget.class.getName()));
      output.dispose();
   }
}
