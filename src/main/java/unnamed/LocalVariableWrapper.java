package unnamed;

import com.sun.jdi.ClassNotLoadedException;

import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.LocalVariable;
import solsavo.viewer.jgrdi.Type;

/** A local variable of a frame of the debugged program for the viewers. */
public class LocalVariableWrapper implements LocalVariable {
   private final com.sun.jdi.LocalVariable variable;

   public LocalVariableWrapper(com.sun.jdi.LocalVariable variable) {
      this.variable = variable;
   }

   @Override
   public String getName() {
      return variable.name();
   }

   @Override
   public Object getNativeLocalVariable() {
      return variable;
   }

   /** The variable's type, or null while its class is not loaded. */
   @Override
   public Type getType(DebugContext context) {
      try {
         return new JdiTypeWrapper(variable.type());
      } catch (ClassNotLoadedException e) {
         return null;
      }
   }

   @Override
   public boolean isArgument() {
      return variable.isArgument();
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof LocalVariableWrapper && ((LocalVariableWrapper) o).variable.equals(variable);
   }

   @Override
   public int hashCode() {
      return variable.hashCode();
   }
}
