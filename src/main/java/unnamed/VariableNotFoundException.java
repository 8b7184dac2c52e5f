package unnamed;

/** A name that no variable has. */
public class VariableNotFoundException extends Exception {
   public VariableNotFoundException(String message) {
      super(message);
   }
}
