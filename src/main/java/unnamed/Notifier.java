package unnamed;

/** Receives a session's text (see DocumentInfo), written as a lambda. */
public interface Notifier extends DocumentInfo {
}
