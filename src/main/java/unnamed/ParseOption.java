package unnamed;

/** Options of a parse. */
public enum ParseOption {
}
