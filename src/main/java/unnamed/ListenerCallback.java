package unnamed;

/** A dialog that works with the debugger panel's session: cleared when the session ends, reset when it changes. */
public interface ListenerCallback {
   void onClear();

   void onReset();
}
