package unnamed;

/** Actions that need the program's tools. */
public enum ActionKind {
   COMPILE
}
