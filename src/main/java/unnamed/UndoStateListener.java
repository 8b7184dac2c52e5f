package unnamed;

/** Told when what can be undone or redone in a text view changes. */
public interface UndoStateListener {
   void stateChanged(TextEditor editor);
}
