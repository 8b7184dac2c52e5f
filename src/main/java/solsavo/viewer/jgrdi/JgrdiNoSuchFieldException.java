/*
 * A ViewerException with only a message; field reads and writes on Type and Value declare it.
 */
package solsavo.viewer.jgrdi;

import solsavo.viewer.ViewerException;

public class JgrdiNoSuchFieldException extends ViewerException {
   public JgrdiNoSuchFieldException(String message) {
      super(message, null);
   }
}
