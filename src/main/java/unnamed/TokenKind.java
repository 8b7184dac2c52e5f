package unnamed;

/** What a single char is to a lexer: no token of its own, a one-char operator, a one-char token. */
public enum TokenKind {
   N,
   O,
   Y
}
