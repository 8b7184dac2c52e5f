package unnamed;

/** A profile that a template puts a member into (see ProfileSetter). */
public class Profile implements MemberContainer {
}
