package unnamed;

/** The editor of a text setting in a settings row or grid cell. */
public class TextFieldEditor extends TextEditor2 {
   public TextFieldEditor(String label) {
      this(10, label);
   }

   public TextFieldEditor(int columns, String label) {
      super(columns, label);
   }
}
