package solsavo.viewer;

/** The horizontal place of a viewer's label. */
public enum LabelHorzPosition {
}
