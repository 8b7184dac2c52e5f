package unnamed;

/** The field of a text setting; a number in it follows the unit box it is attached to. */
public class TextField extends ValueField {
   public TextField(int columns, String label) {
      super(columns, label);
   }
}
