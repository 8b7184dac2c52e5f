package solsavo.viewer.presentation;

import javax.swing.JLabel;

/** Shows a presentation view's animation delay. */
public class DelayLabel extends JLabel {
   final PresentationView<?> view;

   public DelayLabel(PresentationView<?> view, String text) {
      super(text);
      this.view = view;
   }
}
