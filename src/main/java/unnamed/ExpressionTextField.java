package unnamed;

import javax.swing.JTextField;

/** The index dialog's expression field, named for assistive technology; a wide one is as wide as 40 chars. */
public class ExpressionTextField extends JTextField {
   final IndexExpressionDialog dialog;

   public ExpressionTextField(IndexExpressionDialog dialog, boolean wide, String label) {
      super(wide ? 40 : 20);
      this.dialog = dialog;
      getAccessibleContext().setAccessibleName(label);
   }
}
