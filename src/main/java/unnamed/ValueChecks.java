package unnamed;

import java.util.List;

/** Checks of names the user enters. */
public final class ValueChecks {
   private ValueChecks() {
   }

   /** The package prefixes whose classes the debugger steps over by default. */
   public static List<String> getDefaults() {
      return List.of("java.", "javax.", "sun.", "com.sun.", "jdk.");
   }

   /** Whether the text is a Java type name, simple or qualified. */
   public static boolean isValid(String name) {
      if (name == null || name.isEmpty()) {
         return false;
      }
      for (String part : name.split("\\.", -1)) {
         if (!isIdentifier(part)) {
            return false;
         }
      }
      return true;
   }

   static boolean isIdentifier(String text) {
      if (text.isEmpty() || !Character.isJavaIdentifierStart(text.charAt(0))) {
         return false;
      }
      for (int i = 1; i < text.length(); i++) {
         if (!Character.isJavaIdentifierPart(text.charAt(i))) {
            return false;
         }
      }
      return true;
   }
}
