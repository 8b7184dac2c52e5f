/*
 * Immutable triple of declaring class, member name and signature; no equals or hashCode, so
 * instances compare by identity.
 */
package unnamed;

final class MemberKey {
   final Class<?> declaringClass;
   final String memberName;
   final String signature;

   MemberKey(Class<?> declaringClass, String memberName, String signature) {
      this.declaringClass = declaringClass;
      this.memberName = memberName;
      this.signature = signature;
   }
}
