package unnamed;

/** A version text that cannot be parsed. */
public class VersionFormatException extends Exception {
   public VersionFormatException(String message) {
      super(message);
   }
}
