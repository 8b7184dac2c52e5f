package solsavo.viewer;

/** Where a viewer's label or handle sits. */
public enum Anchor {
   TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
}
