/*
 * Adapts a JDI Method to the viewer's Method interface, delegating isStatic and isSynthetic and
 * exposing the wrapped object as the native method.
 */
package unnamed;

import solsavo.viewer.jgrdi.Method;

/** A method of the debugged program for the viewers. */
public class MethodWrapper implements Method {
   private final com.sun.jdi.Method method;

   public MethodWrapper(com.sun.jdi.Method method) {
      this.method = method;
   }

   @Override
   public long getHash() {
      // getHash and hashCode both return the JDI method's hash, widened here to long, consistent
      // with equals comparing wrapped methods.
      return method.hashCode();
   }

   @Override
   public Object getNativeMethod() {
      return method;
   }

   @Override
   public boolean isStatic() {
      return method.isStatic();
   }

   @Override
   public boolean isSynthetic() {
      return method.isSynthetic();
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof MethodWrapper && ((MethodWrapper) o).method.equals(method);
   }

   @Override
   public int hashCode() {
      return method.hashCode();
   }
}
