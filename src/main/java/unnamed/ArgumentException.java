package unnamed;

/** Values that make no scope. */
public class ArgumentException extends Exception {
   public ArgumentException(String message) {
      super(message);
   }
}
