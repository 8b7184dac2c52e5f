package unnamed;

/** The editor of a whole-number setting, in the given radix; text that is no number stays text. */
public class NumberFieldEditor extends TextEditor2 {
   private final int radix;

   public NumberFieldEditor(int columns, int radix, String label) {
      super(columns, label);
      this.radix = radix;
   }

   @Override
   public Object getValue() {
      try {
         return Integer.valueOf(getText().trim(), radix);
      } catch (NumberFormatException e) {
         return getText();
      }
   }

   @Override
   public void setValue(Object value) {
      setText(value instanceof Integer ? Integer.toString((Integer) value, radix) : String.valueOf(value));
   }
}
