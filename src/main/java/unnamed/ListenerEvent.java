package unnamed;

/** The event a Listener2 accepts. */
public class ListenerEvent {
}
