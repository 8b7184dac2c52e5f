/*
 * Adapts a JDI field to the viewers' Field interface by delegating each query to the wrapped
 * field. Equality and hash follow that field, so two wrappers of the same field are equal.
 */
package unnamed;

import com.sun.jdi.ReferenceType;

import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.Field;
import solsavo.viewer.jgrdi.Type;

/** A field of the debugged program for the viewers. */
public class FieldWrapper implements Field {
   private final com.sun.jdi.Field field;

   public FieldWrapper(com.sun.jdi.Field field) {
      this.field = field;
   }

   @Override
   public String getName() {
      return field.name();
   }

   @Override
   public Type getDeclaringType(DebugContext context) {
      // Each call returns a new wrapper around the declaring type.
      return new JdiTypeWrapper(field.declaringType());
   }

   @Override
   public long getHash() {
      // The JDI hash code is widened to long.
      return field.hashCode();
   }

   @Override
   public Object getNativeField() {
      return field;
   }

   @Override
   public boolean isStatic() {
      return field.isStatic();
   }

   @Override
   public boolean isSynthetic() {
      return field.isSynthetic();
   }

   /** Whether a field of the same name in a subclass of the declaring type hides this one. */
   public boolean isHidden() {
      // Every loaded class is scanned. A class that inherits this field, yet whose fieldByName
      // finds a different field of the same name, has that field shadowing it.
      for (ReferenceType sub : field.virtualMachine().allClasses()) {
         com.sun.jdi.Field visible = sub.fieldByName(field.name());
         if (visible != null && !visible.equals(field) && sub.allFields().contains(field)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof FieldWrapper && ((FieldWrapper) o).field.equals(field);
   }

   @Override
   public int hashCode() {
      return field.hashCode();
   }
}
