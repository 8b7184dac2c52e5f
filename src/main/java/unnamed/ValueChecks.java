package unnamed;

/** Checks of names the user enters. */
public final class ValueChecks {
   private ValueChecks() {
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
