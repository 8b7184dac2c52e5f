package unnamed;

/** An element of a document tree. */
public interface Element2 {
}
