package solsavo.viewer.jgrdi;

import solsavo.viewer.ViewerException;

/** The frame's local variables cannot be read; absentInformation tells that the class has no debug information. */
public class LocalsNotAvailableException extends ViewerException {
   private final boolean absentInformation;

   public LocalsNotAvailableException(String message, boolean absentInformation) {
      super(message, null);
      this.absentInformation = absentInformation;
   }
}
