package unnamed;

/** Told when the session stops in a new context: its watches and value trees show that context. */
public interface WatchListener extends java.util.EventListener {
   /** Whether the listener takes no events now. */
   boolean isSuppressed();

   void onEvent(DebugContextEvent event);
}
