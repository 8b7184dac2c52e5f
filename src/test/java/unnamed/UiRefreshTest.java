package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Checks the order in which refreshAll reaches things: listeners added before, then components in
 * the main window, then listeners added after, then components registered on their own.
 */
class UiRefreshTest {
   /** A label that records when the refresh reaches it. */
   private static final class RecordingLabel extends JLabel implements RefreshListener {
      private final List<String> log;
      private final String name;

      RecordingLabel(List<String> log, String name) {
         this.log = log;
         this.name = name;
      }

      @Override
      public void refresh() {
         log.add(name);
      }
   }

   @Test
   void refreshAllReachesListenersWindowsAndAddedComponentsInOrder() throws Exception {
      MainWindow window = TestSupport.startProgram();
      List<String> log = new ArrayList<>();
      RefreshListener before = () -> log.add("before");
      RefreshListener after = () -> log.add("after");
      RecordingLabel inWindow = new RecordingLabel(log, "window");
      // This panel is never shown, so only registering it with addComponent lets the refresh find
      // the label inside it.
      JPanel detached = new JPanel();
      detached.add(new RecordingLabel(log, "added"));
      UiRefresher.addBeforeRefresh(before);
      UiRefresher.addAfterRefresh(after);
      UiRefresher.addComponent(detached);
      try {
         SwingUtilities.invokeAndWait(() -> {
            window.getContentPane().add(inWindow);
            window.refreshAll();
         });
         // The order shows that a separately registered component is refreshed after the
         // after-listeners, not before them.
         assertEquals(List.of("before", "window", "after", "added"), log);
      } finally {
         UiRefresher.removeBeforeRefresh(before);
         UiRefresher.removeAfterRefresh(after);
         UiRefresher.removeComponent(detached);
         SwingUtilities.invokeAndWait(() -> window.getContentPane().remove(inWindow));
      }
   }
}
