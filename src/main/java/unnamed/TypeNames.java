package unnamed;

/** Type names written in class file names, with '_' for '.'. */
public final class TypeNames {
   private TypeNames() {
   }

   /** The type that a class file name's prefix such as "java_util_List" stands for, or null. */
   public static String toTypeName(String prefix) {
      String name = prefix.replace('_', '.');
      return ValueChecks.isValid(name) ? name : null;
   }
}
