package unnamed;

/** A pane that shows a session's lines: its model, title, selection moves, and edit commands. */
public interface SessionHost {
   DocumentView getModel();

   String getTitle();

   void moveSelection(boolean forward);

   void undo();

   void paste();

   void cut();
}
