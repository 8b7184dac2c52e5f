package unnamed;

/** Tries whether a class can be loaded. */
public final class ClassLoaderProbe {
   private ClassLoaderProbe() {
   }

   /** Null when the class loads; else the error, also put in errors[0]. */
   public static Throwable tryLoad(String name, Throwable[] errors) {
      try {
         Class.forName(name, false, ClassLoaderProbe.class.getClassLoader());
         return null;
      } catch (ClassNotFoundException | LinkageError e) {
         errors[0] = e;
         return e;
      }
   }
}
