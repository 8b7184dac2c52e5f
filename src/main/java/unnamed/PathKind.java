package unnamed;

/** What a path names. */
public enum PathKind {
   URI, DIRECTORY
}
