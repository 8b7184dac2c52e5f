package flgl;

import flgl.graph.Edge;
import flgl.graph.Node;

/** Nodes and the edges between them, as they are copied to the clipboard. */
public class ClipboardData {
   public Node[] nodes;
   public Edge[] edges;
}
