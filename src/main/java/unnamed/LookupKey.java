/*
 * A value key made of class name, method name, signature and an int kind. equals and hashCode both
 * go through ValueComparer over the same four fields, so keys built from equal values match in
 * hash maps.
 */
package unnamed;

class LookupKey {
   private final String className;
   private final String methodName;
   private final String signature;
   private final int kind;

   LookupKey(String className, String methodName, String signature, int kind) {
      this.className = className;
      this.methodName = methodName;
      this.signature = signature;
      this.kind = kind;
   }

   @Override
   public boolean equals(Object other) {
      if(!(other instanceof LookupKey)) {
         return false;
      } else {
         LookupKey key = (LookupKey)other;
         // The fields are passed as consecutive this/other pairs; the kind is compared directly
         // first.
         return this.kind == key.kind && ValueComparer.pairsEqual(new Object[]{this.methodName, key.methodName, this.signature, key.signature, this.className, key.className});
      }
   }

   @Override
   public int hashCode() {
      return ValueComparer.hash(this.kind, new Object[]{this.className, this.methodName, this.signature});
   }
}
