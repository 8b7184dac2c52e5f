package unnamed;

/** What a session change is about. */
public enum Mode {
   SELECTION
}
