/*
 * A ViewerException with only a message; Value.setFieldValue declares it.
 */
package solsavo.viewer.jgrdi;

import solsavo.viewer.ViewerException;

public class JgrdiIsFinalException extends ViewerException {
   public JgrdiIsFinalException(String message) {
      super(message, null);
   }
}
