/*
 * Holds a message and the exception object the debugged program threw, in place of a computed
 * value. The type and virtual machine are taken from the exception and are null when no exception
 * object was given. Its text is the message.
 */
package unnamed;

import com.sun.jdi.ObjectReference;
import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

/** Stands in the place of a value when the debugged program threw an exception while computing it. */
public class ExceptionResultValue implements Value {
   private final String message;
   private final ObjectReference exception;

   public ExceptionResultValue(String message, ObjectReference exception) {
      this.message = message;
      this.exception = exception;
   }

   public String getMessage() {
      return message;
   }

   public ObjectReference getErrorObject() {
      return exception;
   }

   @Override
   public Type type() {
      return exception == null ? null : exception.type();
   }

   @Override
   public VirtualMachine virtualMachine() {
      return exception == null ? null : exception.virtualMachine();
   }

   @Override
   public String toString() {
      return message;
   }
}
