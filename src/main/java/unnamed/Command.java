package unnamed;

/** A move of the current position: back to the start, up, or down. */
public enum Command {
   ZERO,
   UP,
   DOWN
}
