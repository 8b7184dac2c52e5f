package unnamed;

/** What contains a member named by a template. */
public interface MemberContainer {
}
