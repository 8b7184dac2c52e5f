package unnamed;

/** Told when breakpoints change. */
public interface BreakpointListener extends java.util.EventListener {
}
