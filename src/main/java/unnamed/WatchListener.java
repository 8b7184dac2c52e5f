package unnamed;

/** Told when the session's watches change. */
public interface WatchListener extends java.util.EventListener {
}
