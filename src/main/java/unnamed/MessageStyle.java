package unnamed;

/** How much a message about a JDI exception says. */
public enum MessageStyle {
   SHORT, LONG, FULL
}
