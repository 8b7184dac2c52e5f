/*
 * Decides whether a JDI method counts as visible from a given type. The constructor snapshots the
 * type's visible methods once. isVisible checks that set first. Only for interface or array types
 * does it fall back to accepting methods whose declaring type name matches a fixed constant,
 * filtered by access.
 */
package unnamed;

import com.sun.jdi.ArrayType;
import com.sun.jdi.InterfaceType;
import com.sun.jdi.Method;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.Type;
import com.sun.jdi.TypeComponent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MethodMatcher {
   private final Set<Method> methods;
   private boolean isInterface;
   private boolean isArray;
   private static final String declaringName = decrypt(103, xorChars(""));

   public MethodMatcher(Type type) {
      if (!(type instanceof ReferenceType)) {
         // Non-reference types get an empty set and both flags stay false, so isVisible rejects
         // every method.
         this.methods = Collections.emptySet();
      } else {
         this.isInterface = type instanceof InterfaceType;
         this.isArray = type instanceof ArrayType;
         ReferenceType ref = (ReferenceType)type;
         // Copied into a HashSet so each isVisible check is a hash lookup rather than a list scan.
         this.methods = new HashSet<>(ref.visibleMethods());
      }
   }

   // Interfaces and arrays also accept accessible methods declared by the shared base type.
   public boolean isVisible(Method m) {
      if (this.methods.contains(m)) {
         return true;
      } else if (!this.isInterface && !this.isArray) {
         return false;
      } else if (!JdiHelper2.declaringTypeName((TypeComponent)m).equals(declaringName)) {
         return false;
      } else {
         // Arrays accept public or protected methods; interfaces accept only public ones.
         return this.isArray ? m.isPublic() || m.isProtected() : m.isPublic();
      }
   }

   private static char[] xorChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length < 2) {
         chars[0] = (char)(chars[0] ^ '5');
      }

      return chars;
   }

   /**
    * XORs each char in place with the seed and a mask picked by position modulo 7, then interns
    * the result.
    */
   private static String decrypt(int seed, char[] chars) {
      int length = chars.length;
      int pos = 0;
      int key = seed;

      while(length > pos) {
         char[] array = chars;
         int keyValue = key;
         int slot = pos;
         char c = array[slot];
         int mask;
         switch (pos % 7) {
            case 0:
               mask = '9';
               break;
            case 1:
               mask = 'm';
               break;
            case 2:
               mask = 'e';
               break;
            case 3:
               mask = 's';
               break;
            case 4:
               mask = 'R';
               break;
            case 5:
               mask = 'v';
               break;
            default:
               mask = '5';
         }

         array[slot] = (char)(c ^ keyValue ^ mask);
         ++pos;
      }

      return (new String(chars)).intern();
   }
}
