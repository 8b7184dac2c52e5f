/*
 * Wraps a JDI Type with a name and an array flag. The type name is computed once, when the object
 * is built. equals and hashCode use only the name, the type name and the flag, not the wrapper,
 * and toString returns the name.
 */
package unnamed;

import com.sun.jdi.Type;

public class TypeReference implements TypedReference {
   private final String name;
   private final boolean array;
   private final JdiTypeWrapper typeWrapper;
   private final String typeName;

   public TypeReference(String name, boolean array, Type type) {
      this.name = name;
      this.array = array;
      this.typeWrapper = new JdiTypeWrapper(type);
      this.typeName = JdiHelper2.typeName(type);
   }

   @Override
   public boolean equals(Object other) {
      if(!(other instanceof TypeReference)) {
         return false;
      } else {
         TypeReference reference = (TypeReference)other;
         return this.array == reference.array && ValueComparer.pairsEqual(new Object[]{this.name, reference.name, this.typeName, reference.typeName});
      }
   }

   @Override
   public solsavo.viewer.jgrdi.Type getType() {
      return this.typeWrapper;
   }

   @Override
   public String getTypeName() {
      return this.typeName;
   }

   public MethodMatcher getJavaType() {
      return this.typeWrapper.getTypeMetadata();
   }

   @Override
   public int hashCode() {
      // The flag becomes 1 or 0, so hashing covers the same fields that equals compares.
      return ValueComparer.hash(this.array ? 1 : 0, new Object[]{this.name, this.typeName});
   }

   @Override
   public boolean isArray() {
      return this.array;
   }

   @Override
   public String toString() {
      return this.name;
   }
}
