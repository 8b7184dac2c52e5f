package unnamed;

import java.awt.Font;

import javax.swing.JLabel;

/** A heading: a label in bold. */
public class HeadingLabel extends JLabel {
   public HeadingLabel(String text) {
      super(text);
      setFont(getFont().deriveFont(Font.BOLD));
   }
}
