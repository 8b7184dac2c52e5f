package unnamed;

/** A member named in a document (a field, method or section). */
public interface Member {
}
