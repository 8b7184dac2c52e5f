package unnamed;

import javax.swing.JLabel;

/** The label of an item in a form. */
public class LabelItem extends JLabel {
   public LabelItem(String text) {
      super(text);
   }
}
