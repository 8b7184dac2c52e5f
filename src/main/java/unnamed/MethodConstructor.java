/*
 * Adapts a JDI Method to the Constructor interface, exposing it through getNativeConstructor.
 */
package unnamed;

import com.sun.jdi.Method;

import java.util.Objects;

import solsavo.viewer.jgrdi.Constructor;

public class MethodConstructor implements Constructor {
   private final Method method;

   public MethodConstructor(Method method) {
      this.method = method;
   }

   @Override
   public boolean equals(Object o) {
      if (!(o instanceof MethodConstructor)) {
         return false;
      } else {
         // Equality and hashCode both come from the wrapped method, so two wrappers of one method
         // are interchangeable as map keys.
         return Objects.equals(((MethodConstructor)o).method, this.method);
      }
   }

   @Override
   public Object getNativeConstructor() {
      return this.method;
   }

   @Override
   public int hashCode() {
      return Objects.hashCode(this.method);
   }
}
