package flgl.graph;

/** How much of a graph is drawn: outlines only (while it moves), or everything. */
public enum DrawingMode {
   OUTLINE, FULL
}
