package unnamed;

import solsavo.Viewer;

/** Shows a viewer's value anew. */
public interface ViewerUpdater {
   void update(Viewer viewer, int flags);
}
