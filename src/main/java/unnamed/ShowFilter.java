package unnamed;

/** An entry of the invoke dialog's "declared in" box: a show mode, and for SHOW_DECLARED_IN the class. */
public class ShowFilter {
   final String declaringClass;
   final ShowMode mode;
   /** Whether the class's members are all inherited (none declared by the receiver's own class). */
   final boolean inherited;

   public ShowFilter(String declaringClass, ShowMode mode) {
      this.declaringClass = declaringClass;
      this.mode = mode;
      this.inherited = false;
   }

   @Override
   public String toString() {
      return declaringClass != null ? declaringClass : mode.name().substring(5).toLowerCase().replace('_', ' ');
   }
}
