package unnamed;

/** The language a member belongs to: a slot of LanguageRegistry, -1 for none. */
public class Language implements MemberOwner {
   public final int slot;

   public Language(int slot) {
      this.slot = slot;
   }
}
