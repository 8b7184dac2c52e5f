package unnamed;

import javax.swing.JTextField;

/** The editor of a setting whose value is a text. */
public class TextEditor2 extends JTextField implements FontSelection {
   public TextEditor2(int columns, String label) {
      super(columns);
      getAccessibleContext().setAccessibleName(label);
   }

   @Override
   public Object getValue() {
      return getText();
   }

   @Override
   public void setValue(Object value) {
      setText(value == null ? "" : value.toString());
   }
}
