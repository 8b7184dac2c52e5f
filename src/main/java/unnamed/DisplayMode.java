package unnamed;

/** How a viewer window shows its document: as a canvas to draw on, or as a viewer of live values. */
public enum DisplayMode {
   CANVAS, VIEWER
}
