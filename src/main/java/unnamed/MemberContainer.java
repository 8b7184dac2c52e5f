package unnamed;

/** What contains a member named by a template, or the source file of a member's class. */
public interface MemberContainer {
   /** The source file's name, or null when it is not known. */
   default String getSourceFile() {
      return null;
   }
}
