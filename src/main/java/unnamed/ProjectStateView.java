/*
 * Extends the project state with access to its file format context.
 */
package unnamed;

import solsavo.tool.ProjectState;

public interface ProjectStateView extends ProjectState {
    FileFormat getContext();
}
