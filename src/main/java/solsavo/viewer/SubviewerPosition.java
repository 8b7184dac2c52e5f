package solsavo.viewer;

/** Where a sub-viewer is placed beside its main view. */
public enum SubviewerPosition {
   BOTTOM
}
