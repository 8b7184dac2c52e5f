package unnamed;

import javax.swing.JLabel;

/** A label that informs, in the look and feel's informational style. */
public class InfoLabel extends JLabel {
   public InfoLabel(String text) {
      super(text);
   }
}
