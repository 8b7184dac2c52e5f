package unnamed;

/** The kind of a document's members and comments. */
public enum CommentStyle {
   ENCLOSE_BRACES, ENCLOSE_PAREN, ENCLOSE_ML_COMMENT
}
