/*
 * Value object passed to a LayoutPositionListener. It holds whether the mouse is in the window,
 * the mouse position as a DPoint3, and the selected node and edge. All four fields are final, set
 * once in the constructor and only read afterwards through the getters.
 */
package flgl;

import flgl.graph.Edge;
import flgl.graph.Node;
import flgl.util.DPoint3;

public class LayoutPositionEvent {
  private final boolean mouseInWindow;
  private final DPoint3 mousePosition;
  private final Node selectedNode;
  private final Edge selectedEdge;

  public LayoutPositionEvent(boolean mouseInWindow, DPoint3 mousePosition,
                             Node selectedNode, Edge selectedEdge) {
    this.mouseInWindow = mouseInWindow;
    this.mousePosition = mousePosition;
    this.selectedNode = selectedNode;
    this.selectedEdge = selectedEdge;
  }

  public DPoint3 getMousePosition() {
    return mousePosition;
  }

  public Edge getSelectedEdge() {
    return selectedEdge;
  }

  public Node getSelectedNode() {
    return selectedNode;
  }

  public boolean isMouseInWindow() {
    return mouseInWindow;
  }
}
