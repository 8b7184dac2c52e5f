package unnamed;

/** The colours of a palette by name (see ColorSchemeDefaults). */
public enum ColorName {
   BLUE, RED, GREEN
}
