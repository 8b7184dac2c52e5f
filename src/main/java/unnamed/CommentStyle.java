package unnamed;

/** The kind of a document's members and comments. */
public enum CommentStyle {
}
