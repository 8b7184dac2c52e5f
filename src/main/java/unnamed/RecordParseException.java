package unnamed;

/** A line that is no method signature record; the message tells why. */
public class RecordParseException extends Exception {
   public RecordParseException(String message) {
      super(message);
   }
}
