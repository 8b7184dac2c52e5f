/*
 * Drives the running main window through its Window and Tools menus, its file drop handler, editor
 * keys and focus handling, and checks the visible effect of each. The helpers find menu items by
 * text, poll a condition on the event thread until it holds, and count showing tool dialogs. All
 * tests share the one main window that TestSupport starts, so each undoes what it changed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class MainWindowPartsTest {
   /**
    * Looks in the Window menu, where these commands and the open files are listed.
    */
   private static JMenuItem item(MainWindow window, String text) {
      return item(window.windowMenu, text);
   }

   /**
    * Searches only the menu's direct items, not submenus; a missing item fails the test with an
    * AssertionError naming it.
    */
   private static JMenuItem item(JMenu menu, String text) {
      for (Component c : menu.getMenuComponents()) {
         if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
            return (JMenuItem) c;
         }
      }
      throw new AssertionError("no menu item " + text);
   }

   /**
    * Evaluates the condition on the event thread up to 100 times, 50 ms apart, about five seconds
    * in all, and returns false if it never holds. A checked exception is wrapped so it can leave
    * the Runnable.
    */
   private static boolean eventually(Callable<Boolean> condition) throws Exception {
      for (int i = 0; i < 100; i++) {
         Boolean[] result = new Boolean[1];
         SwingUtilities.invokeAndWait(() -> {
            try {
               result[0] = condition.call();
            } catch (Exception e) {
               throw new IllegalStateException(e);
            }
         });
         if (result[0]) {
            return true;
         }
         Thread.sleep(50);
      }
      return false;
   }

   /**
    * Counts the ToolDialogs that are showing; a hidden one is still among getWindows but is not
    * counted.
    */
   private static long toolDialogsShowing() {
      return List.of(Window.getWindows()).stream().filter(w -> w instanceof ToolDialog && w.isShowing()).count();
   }

   @Test
   void disableAndEnableTurnTheMenusOffAndOn() throws Exception {
      MainWindow window = TestSupport.startProgram();
      // Disable turns off the File menu but leaves the Window menu on, so Enable can still be
      // reached; each item stays off while its own state holds.
      SwingUtilities.invokeAndWait(() -> item(window, "Disable").doClick());
      assertFalse(window.fileMenu.isEnabled());
      assertTrue(window.windowMenu.isEnabled());
      assertFalse(item(window, "Disable").isEnabled());
      SwingUtilities.invokeAndWait(() -> item(window, "Enable").doClick());
      assertTrue(window.fileMenu.isEnabled());
      assertFalse(item(window, "Enable").isEnabled());
   }

   @Test
   void closingThePanelDialogLetsItOpenAgain() throws Exception {
      MainWindow window = TestSupport.startProgram();
      // The click is queued with invokeLater, so the test thread is not held if opening the dialog
      // blocks the event thread; the dialog is then awaited by polling.
      SwingUtilities.invokeLater(() -> item(window, "Panel...").doClick());
      assertTrue(eventually(() -> toolDialogsShowing() == 1));
      // Only hides the dialog; the second click then checks that a hidden dialog does not keep the
      // item from showing one again.
      SwingUtilities.invokeAndWait(() -> {
         for (Window w : Window.getWindows()) {
            if (w instanceof ToolDialog) {
               w.setVisible(false);
            }
         }
      });
      assertEquals(0, toolDialogsShowing());
      SwingUtilities.invokeLater(() -> item(window, "Panel...").doClick());
      assertTrue(eventually(() -> toolDialogsShowing() == 1));
      SwingUtilities.invokeAndWait(() -> {
         for (Window w : Window.getWindows()) {
            if (w instanceof ToolDialog) {
               w.setVisible(false);
            }
         }
      });
   }

   @Test
   void thePanelDialogsCornerTakesThePanelsBackground() throws Exception {
      MainWindow window = TestSupport.startProgram();
      SwingUtilities.invokeLater(() -> item(window, "Panel...").doClick());
      assertTrue(eventually(() -> toolDialogsShowing() == 1));
      SwingUtilities.invokeAndWait(() -> {
         for (Window w : Window.getWindows()) {
            if (w instanceof ToolDialog && w.isShowing()) {
               // The dialog's content pane is expected to be a scroll pane whose view is the
               // panel.
               JScrollPane pane = (JScrollPane) ((ToolDialog) w).getContentPane();
               pane.getViewport().getView().setBackground(Color.ORANGE);
               // The lower-right corner must follow the view's background as soon as it is set,
               // with no repaint or refresh call in between.
               assertEquals(Color.ORANGE, pane.getCorner(ScrollPaneConstants.LOWER_RIGHT_CORNER).getBackground());
               w.setVisible(false);
            }
         }
      });
   }

   @Test
   void droppedFilesOpenOnceAndShowTheirTextInTheMainWindow() throws Exception {
      MainWindow window = TestSupport.startProgram();
      File file = Files.createTempFile("dropped", ".txt").toFile();
      file.deleteOnExit();
      Files.writeString(file.toPath(), "alpha\nbeta");
      // Dropping the same file twice in one event-thread task must open it only once.
      SwingUtilities.invokeAndWait(() -> {
         window.fileDropHandler.dropFiles(List.of(file), new Point(5, 5));
         window.fileDropHandler.dropFiles(List.of(file), new Point(5, 5));
      });
      assertEquals(1, window.openFiles.stream().filter(f -> f.file.equals(file)).count());
      File other = Files.createTempFile("other", ".txt").toFile();
      other.deleteOnExit();
      // Opening another file first makes that one current, so the repeated drop of the first file
      // must switch back to it.
      SwingUtilities.invokeAndWait(() -> {
         window.fileDropHandler.dropFiles(List.of(other), new Point(5, 5));
         window.fileDropHandler.dropFiles(List.of(file), new Point(5, 5));
      });
      assertEquals(file, window.currentFile.file, "dropping an open file again makes it current");
      item(window, file.getName());
      Editor editor = OpenFile.forFile(file).editor;
      // The editor is shown later, so the test polls until it sits inside the main window's editor
      // pane.
      assertTrue(eventually(() -> editor.isShowing() && SwingUtilities.isDescendingFrom(editor, window.editorPane)));
      assertEquals("alpha\nbeta", editor.text);
      // Paints the editor into an offscreen RGB image of its own size, then scans one
      // font-line-high band per line for a pixel in the foreground color.
      BufferedImage image = new BufferedImage(editor.getWidth(), editor.getHeight(), BufferedImage.TYPE_INT_RGB);
      SwingUtilities.invokeAndWait(() -> editor.paint(image.getGraphics()));
      int lineHeight = editor.getFontMetrics(editor.getFont()).getHeight();
      for (int line = 0; line < 2; line++) {
         boolean drawn = false;
         for (int x = 0; x < image.getWidth(); x++) {
            for (int y = line * lineHeight; y < (line + 1) * lineHeight; y++) {
               drawn |= image.getRGB(x, y) == editor.getForeground().getRGB();
            }
         }
         assertTrue(drawn, "line " + line + " is drawn");
      }
   }

   @Test
   void aDroppedFilesEventsReachEachHandler() throws Exception {
      MainWindow window = TestSupport.startProgram();
      File file = Files.createTempFile("events", ".txt").toFile();
      file.deleteOnExit();
      SwingUtilities.invokeAndWait(() -> window.fileDropHandler.dropFiles(List.of(file), new Point(5, 5)));
      OpenFile open = window.openFiles.stream().filter(f -> f.file.equals(file)).findFirst().get();
      List<FileEvent> first = new java.util.ArrayList<>();
      List<FileEvent> second = new java.util.ArrayList<>();
      // Two listeners go on the class-wide OpenFile.handlers so the test can see that one event is
      // passed to each of them.
      EventHandler one = new EventHandler() {
         @Override
         public void handle(FileEvent event) {
            first.add(event);
         }
      };
      EventHandler two = new EventHandler() {
         @Override
         public void handle(FileEvent event) {
            second.add(event);
         }
      };
      OpenFile.handlers.addListener(one);
      OpenFile.handlers.addListener(two);
      try {
         FileEvent event = new FileEvent();
         // An event fired on one open file's events must reach the listeners on the class-wide
         // list, each exactly once.
         open.events.onFileEvent(event);
         assertEquals(List.of(event), first);
         assertEquals(List.of(event), second);
      } finally {
         OpenFile.handlers.removeListener(one);
         OpenFile.handlers.removeListener(two);
      }
   }

   @Test
   void aChangedProjectReadsItsOpenFilesAgain() throws Exception {
      MainWindow window = TestSupport.startProgram();
      File folder = Files.createTempDirectory("changed").toFile().getAbsoluteFile();
      File file = new File(folder, "notes.txt");
      Files.writeString(file.toPath(), "before");
      SwingUtilities.invokeAndWait(() -> window.fileDropHandler.dropFiles(List.of(file), new Point(5, 5)));
      OpenFile open = OpenFile.forFile(file);
      // A project file in the open file's folder; once it is attached to the window, a refresh
      // must reload the open file from disk.
      ActionHandler project = ActionHandler.forFile(new File(folder, "p" + ActionHandler.getExtension()));
      project.attach(window);
      try {
         // The file changes on disk after it was opened, so the editor holds the old text until
         // the refresh.
         Files.writeString(file.toPath(), "after");
         SwingUtilities.invokeAndWait(project::refresh);
         assertEquals("after", open.editor.text);
      } finally {
         ActionHandler.projects.remove(project);
      }
   }

   @Test
   void theUpDownAndZeroActionsStepTheCurrentFilesLine() throws Exception {
      MainWindow window = TestSupport.startProgram();
      File file = Files.createTempFile("steps", ".txt").toFile();
      file.deleteOnExit();
      // Lines of four chars each counting the newline, so the line starts are 0, 4 and 8.
      Files.writeString(file.toPath(), "1 2\n3 4\n5 6");
      SwingUtilities.invokeAndWait(() -> window.fileDropHandler.dropFiles(List.of(file), new Point(5, 5)));
      OpenFile open = OpenFile.forFile(file);
      // Brings the window forward until it is focused, since the editor is then expected to become
      // the focus owner after activate.
      assertTrue(eventually(() -> {
         if (!window.isFocused()) {
            window.toFront();
            window.requestFocus();
         }
         return window.isFocused();
      }));
      SwingUtilities.invokeAndWait(() -> open.activate(false));
      assertTrue(eventually(open.editor::isFocusOwner));
      List<Integer> starts = new java.util.ArrayList<>();
      SwingUtilities.invokeAndWait(() -> {
         // Down moves the start from 0 to 4 and then 8, the third Down stays at 8 on the last
         // line, Up goes back to 4, and Alt+Home goes to 0, giving 4, 8, 8, 4, 0.
         int[][] keys = { { KeyEvent.VK_DOWN, 0 }, { KeyEvent.VK_DOWN, 0 }, { KeyEvent.VK_DOWN, 0 },
               { KeyEvent.VK_UP, 0 }, { KeyEvent.VK_HOME, InputEvent.ALT_DOWN_MASK } };
         for (int[] key : keys) {
            open.editor.dispatchEvent(new KeyEvent(open.editor, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                  key[1], key[0], KeyEvent.CHAR_UNDEFINED));
            starts.add(open.editor.selectionStart);
         }
      });
      assertEquals(List.of(4, 8, 8, 4, 0), starts);
   }

   @Test
   void theLineHighlightSpecItemWritesWhatTheSpecSaysAndCancelWritesNothing() throws Exception {
      MainWindow window = TestSupport.startProgram();
      JMenuItem menuItem = item(window.toolsMenu, "Line Highlight Spec...");
      // Only text written after this point is compared, because the output area is shared with
      // earlier tests.
      String before = window.output.getText();
      // Three rounds: a valid spec, a spec that does not parse, and a cancel, which must add
      // nothing to the output.
      for (String answer : new String[] { "c3;e7;h2", "cx", null }) {
         SwingUtilities.invokeLater(menuItem::doClick);
         JOptionPane[] pane = new JOptionPane[1];
         assertTrue(eventually(() -> {
            for (Window w : Window.getWindows()) {
               if (w instanceof JDialog && w.isShowing() && "Line Highlight Spec".equals(((JDialog) w).getTitle())) {
                  pane[0] = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
               }
            }
            return pane[0] != null;
         }));
         // Walks the option pane to find its input field and the OK or Cancel button, matching the
         // button by the look and feel's own label so the test works in any locale.
         SwingUtilities.invokeAndWait(() -> {
            List<JTextField> fields = new java.util.ArrayList<>();
            List<JButton> buttons = new java.util.ArrayList<>();
            collect(pane[0], JTextField.class, fields);
            collect(pane[0], JButton.class, buttons);
            if (answer != null) {
               fields.get(0).setText(answer);
            }
            String label = UIManager.getString(answer == null ? "OptionPane.cancelButtonText" : "OptionPane.okButtonText");
            buttons.stream().filter(b -> label.equals(b.getText())).findFirst().get().doClick();
         });
         assertTrue(eventually(() -> !pane[0].isShowing()));
      }
      // The first answer gives the first line shown and the second gives the error line; the
      // cancel adds nothing, so the output grows by exactly these two lines.
      assertTrue(eventually(() -> window.output.getText()
            .equals(before + "Columns 3 to 7, lines marked ERROR\nNot a valid spec.\n")));
   }

   /**
    * Adds the component and each descendant that is an instance of the type, parents before
    * children.
    */
   private static <T> void collect(Component component, Class<T> type, List<T> found) {
      if (type.isInstance(component)) {
         found.add(type.cast(component));
      }
      if (component instanceof java.awt.Container) {
         for (Component child : ((java.awt.Container) component).getComponents()) {
            collect(child, type, found);
         }
      }
   }

   @Test
   void mouseEnteringAManagedPanelGivesTheFocusBackToItsLastField() throws Exception {
      MainWindow window = TestSupport.startProgram();
      // Two panels on either side of the content pane: the left one holds two fields, and the
      // right one holds a field that draws the focus away.
      JPanel left = new JPanel(new FlowLayout());
      JTextField first = new JTextField(8);
      JTextField last = new JTextField(8);
      left.add(first);
      left.add(last);
      JPanel right = new JPanel(new FlowLayout());
      JTextField other = new JTextField(8);
      right.add(other);
      SwingUtilities.invokeAndWait(() -> {
         window.content.add(left, java.awt.BorderLayout.WEST);
         window.content.add(right, java.awt.BorderLayout.EAST);
         window.content.revalidate();
         window.toFront();
      });
      try {
         // Gives focus to the left panel's last field, so that this is the field the panel must
         // later give focus back to.
         assertTrue(eventually(() -> {
            if (!window.isFocused()) {
               window.toFront();
               window.requestFocus();
            }
            last.requestFocusInWindow();
            return last.isFocusOwner();
         }));
         assertTrue(eventually(() -> {
            other.requestFocusInWindow();
            return other.isFocusOwner();
         }));
         // A synthetic mouse-entered event on the left panel must move the focus from the right
         // field back to last.
         SwingUtilities.invokeAndWait(() -> left.dispatchEvent(
               new MouseEvent(left, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 1, 1, 0, false)));
         assertTrue(eventually(last::isFocusOwner));
      } finally {
         SwingUtilities.invokeAndWait(() -> {
            window.content.remove(left);
            window.content.remove(right);
         });
      }
   }
}
