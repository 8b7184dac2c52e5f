package unnamed;

/** A process that cannot be started; the message is for the user. */
public class ProcessException extends Exception {
   public ProcessException(String message) {
      super(message);
   }
}
