package unnamed;

/** An entry of a session's list. */
public interface Entry {
}
