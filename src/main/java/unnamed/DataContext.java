package unnamed;

/** Something a value can be looked up in: a frame, a node of the variables tree. */
public interface DataContext {
}
