package unnamed;

import com.sun.jdi.ObjectReference;
import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

/** Stands in the place of a value whose evaluation failed: the error message and the thrown object, if any. */
public class ErrorResultValue implements Value {
   private final String message;
   private final ObjectReference errorObject;

   public ErrorResultValue(String message, ObjectReference errorObject) {
      this.message = message;
      this.errorObject = errorObject;
   }

   public String getMessage() {
      return message;
   }

   public ObjectReference getErrorObject() {
      return errorObject;
   }

   @Override
   public Type type() {
      return errorObject == null ? null : errorObject.type();
   }

   @Override
   public VirtualMachine virtualMachine() {
      return errorObject == null ? null : errorObject.virtualMachine();
   }

   @Override
   public String toString() {
      return message;
   }
}
