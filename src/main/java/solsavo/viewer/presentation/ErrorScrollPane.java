/*
 * Wraps the given text area in a scroll pane and keeps the presentation view it belongs to in the
 * package-visible view field.
 */
package solsavo.viewer.presentation;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Scrolls a presentation view's error text. */
public class ErrorScrollPane extends JScrollPane {
   final PresentationView<?> view;

   public ErrorScrollPane(PresentationView<?> view, JTextArea area) {
      super(area);
      this.view = view;
   }
}
