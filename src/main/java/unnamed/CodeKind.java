package unnamed;

/** What a lexer runs for. */
public enum CodeKind {
   /** Syntax highlighting, the default. */
   CSD,
   /** Sends line, comment and token positions to the PositionRecorder. */
   CPG,
   /** Returns comments as tokens. */
   COMP,
   /** Evaluation: strict escapes, no error tokens. */
   EVAL,
   /** Only top-level tokens. */
   INFO,
   /** Only tokens at brace depth one. */
   INFO2,
   INFO3
}
