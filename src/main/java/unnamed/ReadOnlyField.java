package unnamed;

import javax.swing.JTextField;

/** A text field that shows a text, with an accessible name. */
public class ReadOnlyField extends JTextField {
   public ReadOnlyField(String name) {
      getAccessibleContext().setAccessibleName(name);
   }
}
