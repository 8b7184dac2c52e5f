package unnamed;

/** Facts about an evaluation's result. */
public enum EvalFlag {
   /** The expression needs no parentheses when it is used inside another. */
   DONT_NEED_PAREN
}
