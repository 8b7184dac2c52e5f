package unnamed;

import java.util.Objects;

/** A method of the debugged program by its declaring type, name and signature; a key of rename maps. */
public class MethodData {
   private final String type;
   private final String member;
   private final String signature;

   public MethodData(String type, String member, String signature) {
      this.type = type;
      this.member = member;
      this.signature = signature;
   }

   public String getDeclaringType() {
      return type;
   }

   /** Name and signature, as a method is named within its type. */
   public String getDescription() {
      return signature == null ? member : member + signature;
   }

   @Override
   public boolean equals(Object o) {
      if (!(o instanceof MethodData)) {
         return false;
      }
      MethodData other = (MethodData) o;
      return Objects.equals(type, other.type) && Objects.equals(member, other.member)
            && Objects.equals(signature, other.signature);
   }

   @Override
   public int hashCode() {
      return Objects.hash(type, member, signature);
   }
}
