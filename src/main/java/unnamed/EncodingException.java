package unnamed;

/** Text that the charset cannot decode or encode; the error index is the offset of the first bad unit, or -1. */
public class EncodingException extends Exception {
   private final int errorIndex;

   public EncodingException(String message, int errorIndex) {
      super(message);
      this.errorIndex = errorIndex;
   }

   public int getErrorIndex() {
      return errorIndex;
   }
}
