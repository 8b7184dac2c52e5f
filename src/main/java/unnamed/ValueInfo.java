package unnamed;

/** A value a viewer window can show live (a row of the debugger's trees). */
public interface ValueInfo {
}
