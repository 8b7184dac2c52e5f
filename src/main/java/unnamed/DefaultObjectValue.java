package unnamed;

import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

/** The value of a new local variable of a reference type that has not been given one yet. */
public class DefaultObjectValue implements Value {
   private final EvaluationContext context;

   public DefaultObjectValue(EvaluationContext context) {
      this.context = context;
   }

   /** No type: the variable holds nothing yet. */
   @Override
   public Type type() {
      return null;
   }

   @Override
   public VirtualMachine virtualMachine() {
      return context.vm;
   }

   @Override
   public String toString() {
      return "(not set)";
   }
}
