/*
 * A ViewerException with only a message; getMethod on Type and Value declares it.
 */
package solsavo.viewer.jgrdi;

import solsavo.viewer.ViewerException;

public class JgrdiNoSuchMethodException extends ViewerException {
   public JgrdiNoSuchMethodException(String message) {
      super(message, null);
   }
}
