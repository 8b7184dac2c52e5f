package unnamed;

/** What the main window is dispatching events for. */
public enum EventType {
   NONE,
   WORKBENCH
}
