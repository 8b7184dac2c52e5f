package unnamed;

/** Something the debugger shows about the debugged program, such as a stack frame. */
public interface DebugItem {
}
