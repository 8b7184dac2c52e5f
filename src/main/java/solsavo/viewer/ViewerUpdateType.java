package solsavo.viewer;

/** What a viewer update changes. */
public enum ViewerUpdateType {
}
