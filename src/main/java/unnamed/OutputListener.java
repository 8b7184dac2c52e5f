package unnamed;

/** Told about the debugged program's steps: which row of the session's tree is current. */
public interface OutputListener extends java.util.EventListener {
   void onChange(SessionChangeEvent event);
}
