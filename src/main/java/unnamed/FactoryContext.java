package unnamed;

/** What a node factory creates nodes from. */
public interface FactoryContext {
}
