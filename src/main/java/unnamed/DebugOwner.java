package unnamed;

/** The owner of a debugger tree. */
public interface DebugOwner {
}
