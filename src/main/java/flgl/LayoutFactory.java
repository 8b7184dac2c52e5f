/*
 * Creates the nodes for a layout, and edges between two nodes that run through an array of DPoint3
 * points.
 */
package flgl;

import flgl.graph.Edge;
import flgl.graph.Node;
import flgl.util.DPoint3;

public interface LayoutFactory {
  public abstract Node newNode();

  public abstract Edge newEdge(Node n1, Node n2, DPoint3[] points);
}
