package unnamed;

import javax.swing.JLabel;

/** A plain status label. */
public class TextLabel extends JLabel {
   public TextLabel(String text) {
      super(text);
   }
}
