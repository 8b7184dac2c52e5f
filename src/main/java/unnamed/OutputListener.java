package unnamed;

/** Told about the debugged program's steps and output. */
public interface OutputListener extends java.util.EventListener {
}
