package unnamed;

/** A pane that shows a session's lines: its model, title, selection moves, and edit commands. */
public interface SessionHost {
   DocumentView getModel();

   String getTitle();

   void moveSelection(boolean forward);

   default void undo() {
   }

   default void paste() {
   }

   default void cut() {
   }

   /** Empties the pane. */
   default void clear() {
   }

   /** Stops the output that the pane shows. */
   default void stopOutput() {
   }

   /** Empties the pane and what it keeps. */
   default void clearAll() {
   }
}
