package unnamed;

/** Hears the debugger of a file: it stopped, or the selected thread changed. */
public interface DebugListener {
   void onStopped();

   void onThreadChanged(int oldId, boolean stateChange);
}
