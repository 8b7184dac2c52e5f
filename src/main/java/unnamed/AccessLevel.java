package unnamed;

/** The visibility a member needs to be reached. */
public enum AccessLevel {
   PUBLIC, SUPER, PPP, PACKAGE, CLASS
}
