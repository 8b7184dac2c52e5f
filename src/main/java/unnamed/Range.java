package unnamed;

/** A range of a document. */
public interface Range {
}
