package unnamed;

/** What owns a member named by a template. */
public interface MemberOwner {
}
