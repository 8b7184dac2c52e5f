package unnamed;

/** How a source is opened for the debugger: for debugging, in a canvas, with the canvas opened. */
public enum OpenFlag {
   DEBUG, CANVAS, CANVAS_OPEN
}
