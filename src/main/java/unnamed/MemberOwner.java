package unnamed;

/** What owns a member named by a template, or a class that declares a member, by its name. */
public interface MemberOwner {
   default String getName() {
      return toString();
   }
}
