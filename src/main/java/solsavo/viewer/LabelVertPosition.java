package solsavo.viewer;

/** The vertical place of a viewer's label. */
public enum LabelVertPosition {
}
