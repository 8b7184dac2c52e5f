/*
 * Stand-in for the program's native library: the error of a failed link lookup.
 */
package nativ;

public class NativeLookupException extends Exception {
   public NativeLookupException(String message) {
      super(message);
   }
}
