/*
 * Starts the program through its main method. Checks that the title holds the version with no
 * unreplaced ${ placeholder, that all three accessors return the same window, and that the File
 * menu's Exit item disposes it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;


import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class StartupTest {
   @Test
   void startShowsMainWindowWithVersionAndExitCloses() throws Exception {
      Startup.main(new String[0]);
      MainWindow window = TestSupport.waitForMainWindow();
      assertTrue(window.getTitle().contains(Startup.readVersion()), window.getTitle());
      assertFalse(Startup.readVersion().contains("${"));
      assertSame(window, AppContext.getInstance());
      assertSame(window, AppContext.getMainFrame());
      assertSame(window, MainWindow.current());
      // Exit is expected to be the last item of the File menu.
      JMenuItem exit = window.fileMenu.getItem(window.fileMenu.getItemCount() - 1);
      assertEquals("Exit", exit.getText());
      SwingUtilities.invokeAndWait(exit::doClick);
      assertFalse(window.isDisplayable());
   }
}
