package unnamed;

/** How ErrorFormatter words an error. */
public enum FormatOption {
   /** The source is one line: give the column only. */
   SINGLE_LINE,
   /** The error is at or before the span, not exactly on it. */
   AT_OR_BEFORE
}
