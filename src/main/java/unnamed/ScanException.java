package unnamed;

/** A syntax error met while scanning or parsing. */
public class ScanException extends Exception {
   public ScanException(String message) {
      super(message);
   }
}
