package unnamed;

import javax.swing.JTextField;

/** A text field whose accessible name is the label that stands before it. */
public class ArgsTextField extends JTextField {
   public ArgsTextField(String accessibleLabel) {
      this(0, accessibleLabel);
   }

   public ArgsTextField(int columns, String accessibleLabel) {
      super(columns);
      getAccessibleContext().setAccessibleName(accessibleLabel);
   }
}
