/*
 * Callback interface given the node or the edge that was double-clicked.
 */
package flgl;

import flgl.graph.Edge;
import flgl.graph.Node;

public interface LayoutDoubleClickObserver {
  
  public abstract void nodeDoubleClicked(Node n);
  
  public abstract void edgeDoubleClicked(Edge e);
}
