package unnamed;

/** Modifiers of a variable of a native-style program. */
public enum VariableModifier {
   
}
