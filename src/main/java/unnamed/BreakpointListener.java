package unnamed;

/** Told when the breakpoints' view changes: whether it shows breakpoints (the event's flag). */
public interface BreakpointListener extends java.util.EventListener {
   void onFlag(SessionFlagEvent event);
}
