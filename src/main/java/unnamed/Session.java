package unnamed;

/** A debug session: the program being debugged and what is shown of it. */
public interface Session {
}
