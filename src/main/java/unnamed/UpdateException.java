package unnamed;

/** A scope that cannot be carried over to renamed types or methods. */
public class UpdateException extends Exception {
   public UpdateException(String message) {
      super(message);
   }
}
