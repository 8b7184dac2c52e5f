/*
 * Static helpers between viewer values and JDI. toJdiValues unwraps viewer values into JDI values,
 * and buildSignature turns source-style type names into a method descriptor. findMethod looks up
 * one JDI method and keeps it in a static cache that every caller shares until resetCache clears
 * it. invokeMethod hands the call to the JdiDebugContext.
 */
package unnamed;

import com.sun.jdi.ClassType;
import com.sun.jdi.Method;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.VirtualMachine;

import java.util.ArrayList;
import java.util.List;

import solsavo.viewer.ViewerException;
import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.Value;

public final class JdiHelper {
   /**
    * Shared across all contexts and machines: set by the first findMethod call and cleared only by
    * resetCache.
    */
   private static Method cachedMethod;
   private static final String[] names;

   // Splits the packed constant table into its decoded entries.
   static {
      String[] decoded = new String[3];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\b';
      int pos = -1;
      // Each pass decodes the chunkLength characters after pos into the next slot, then reads the
      // next chunk's length from the character right after that chunk; the loop stops once pos
      // reaches the packed length.
      while (true) {
         pos++;
         String entry = decode(85, unmask(packed.substring(pos, pos + chunkLength)));
         decoded[count++] = entry;
         if ((pos += chunkLength) >= packedLength) {
            break;
         }
         chunkLength = packed.charAt(pos);
      }
      names = decoded;
   }

   private JdiHelper() {
   }

   public static List<com.sun.jdi.Value> toJdiValues(Value[] values) {
      List<com.sun.jdi.Value> list = new ArrayList<>();
      // A null array yields an empty list rather than null; each native value must already be a
      // JDI value, or the cast throws ClassCastException.
      if(values != null) {
         for (Value value : values) {
            list.add((com.sun.jdi.Value)value.getNativeValue());
         }
      }
      return list;
   }

   /**
    * Appends one descriptor per parameter in order, then ')', then the return type's descriptor; a
    * null return type leaves nothing after ')'. For example, a single parameter "java.lang.String"
    * contributes "Ljava/lang/String;" before the ')'.
    */
   public static String buildSignature(String returnType, String[] parameterTypes) {
      StringBuilder builder = new StringBuilder("");
      if(parameterTypes != null) {
         for (String parameterType : parameterTypes) {
            appendDescriptor(builder, parameterType);
         }
      }

      builder.append(')');
      if(returnType != null) {
         appendDescriptor(builder, returnType);
      }

      return builder.toString();
   }

   public static Method findMethod(DebugContext context) {
      if(cachedMethod == null) {
         // The context must be a JdiDebugContext; its current thread supplies the virtual machine.
         VirtualMachine machine = ((JdiDebugContext)context).currentThread().virtualMachine();
         // Takes the first loaded class with that name and its first method with the stored name
         // and signature; an empty result makes get(0) throw.
         cachedMethod = machine.classesByName(names[2]).get(0).methodsByName(names[0], names[1]).get(0);
      }

      return cachedMethod;
   }

   public static com.sun.jdi.Value invokeMethod(ClassType type, ObjectReference reference, Method method,
         List<? extends com.sun.jdi.Value> arguments, DebugContext context) throws ViewerException {
      return ((JdiDebugContext)context).invokeMethod(type, reference, method, arguments, false);
   }

   public static void resetCache() {
      cachedMethod = null;
   }

   // Appends the JVM descriptor of a source-style type name such as "int[]" or "java.lang.String".
   private static void appendDescriptor(StringBuilder builder, String typeName) {
      int bracket = typeName.indexOf(91);
      String baseName = bracket >= 0 ? typeName.substring(0, bracket) : typeName;
      int dimensions = 0;
      if(bracket >= 0) {
         // Each dimension takes two characters, so "int[][]" (length 7, '[' at index 3) gives (7 -
         // 3) / 2 = 2.
         dimensions = (typeName.length() - bracket) / 2;
      }

      builder.append("".repeat(dimensions));
      // A dotted name is taken as a qualified class name and written in slash form.
      if(baseName.indexOf(46) >= 0) {
         builder.append('L');
         builder.append(baseName.replace('.', '/'));
         builder.append(';');
         return;
      }

      String reserved = SignatureParser.lookupReserved(baseName);
      // Names the reserved lookup does not know fall through to the plain L...; form below.
      if(reserved != null) {
         builder.append(reserved);
         return;
      }

      builder.append('L');
      builder.append(baseName);
      builder.append(';');
   }

   private static char[] unmask(String text) {
      char[] chars = text.toCharArray();
      if(chars.length < 2) {
         chars[0] ^= 0x47;
      }
      return chars;
   }

   // Decodes an embedded string constant with a rotating xor key.
   private static String decode(int key, char[] chars) {
      for(int pos = 0; pos < chars.length; pos++) {
         int mask;
         switch(pos % 7) {
         case 0:
            mask = 104;
            break;
         case 1:
            mask = 119;
            break;
         case 2:
            mask = 49;
            break;
         case 3:
            mask = 81;
            break;
         case 4:
            mask = 50;
            break;
         case 5:
            mask = 6;
            break;
         default:
            mask = 71;
            break;
         }
         chars[pos] = (char)(chars[pos] ^ (key ^ mask));
      }
      return new String(chars).intern();
   }
}
