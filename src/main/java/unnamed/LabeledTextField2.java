package unnamed;

import javax.swing.JTextField;

/** A text field named for assistive technology; a wide one is as wide as 40 chars. */
public class LabeledTextField2 extends JTextField {
   public LabeledTextField2(boolean wide, String label) {
      super(wide ? 40 : 20);
      getAccessibleContext().setAccessibleName(label);
   }
}
