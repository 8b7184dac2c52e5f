package unnamed;

/** Where a node factory puts what it creates. */
public interface NodeContext {
}
