package unnamed;

/** One change of a session's state. */
public interface Change {
}
