package unnamed;

import com.sun.jdi.TypeComponent;

/** Thin calls into JDI. */
public final class JdiHelper2 {
   private JdiHelper2() {
   }

   public static String getSignature(TypeComponent component) {
      return component.signature();
   }

   public static String getMemberName(TypeComponent component) {
      return component.name();
   }

   public static String getClassName(TypeComponent component) {
      return component.declaringType().name();
   }
}
