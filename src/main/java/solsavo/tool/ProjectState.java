package solsavo.tool;

/** The state of a project that a view shows. */
public interface ProjectState {
}
