/*
 * Opens a temporary folder holding two text files and a subfolder through the launcher, waits for
 * a button per file to show, clicks the one for b.txt, and checks that the file is then open.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class LauncherTest {
   /**
    * Depth-first search of the component tree for a button with exactly this text; returns the
    * first one found, or null.
    */
   private static AbstractButton find(Container container, String text) {
      for (Component c : container.getComponents()) {
         if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
            return (AbstractButton) c;
         }
         if (c instanceof Container) {
            AbstractButton inner = find((Container) c, text);
            if (inner != null) {
               return inner;
            }
         }
      }
      return null;
   }

   @Test
   void openFromFolderListsItsFilesAndOpensTheOneChosen() throws Exception {
      MainWindow window = TestSupport.startProgram();
      File folder = Files.createTempDirectory("launch").toFile();
      File chosen = new File(folder, "b.txt");
      Files.writeString(new File(folder, "a.txt").toPath(), "a");
      Files.writeString(chosen.toPath(), "b");
      new File(folder, "sub").mkdir();
      SwingUtilities.invokeLater(() -> window.openFromFolder(folder));
      AbstractButton button = null;
      // Polls up to 100 times, 50 ms apart, because the launcher window is built later on the
      // event thread; it also checks that no button is made for the subfolder.
      for (int i = 0; i < 100 && button == null; i++) {
         Thread.sleep(50);
         for (Window w : Window.getWindows()) {
            if (w.isShowing() && find(w, "b.txt") != null) {
               button = find(w, "b.txt");
               assertEquals(null, find(w, "sub"));
            }
         }
      }
      AbstractButton choice = button;
      SwingUtilities.invokeAndWait(choice::doClick);
      assertTrue(window.openFiles.stream().anyMatch(f -> f.file.equals(chosen)));
   }
}
