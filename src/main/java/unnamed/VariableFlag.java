package unnamed;

/** Facts about a variable of a native-style program. */
public enum VariableFlag {
   MASKED
}
