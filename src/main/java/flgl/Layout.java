/*
 * Keeps a Graph together with a selection set, a drawing scale and a Swing canvas that shows them.
 * Adding a node or an edge goes into the graph and then refreshes the canvas. A mouse press on the
 * canvas converts the point back to plane coordinates with the scale and selects the nodes it
 * hits, starting a new selection unless Shift is held. Painting projects edges and then nodes
 * through a Matrix44 built from the scale, and the canvas's preferred size grows to hold the
 * furthest node.
 */
package flgl;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JComponent;

import flgl.graph.DrawingMode;
import flgl.graph.Edge;
import flgl.graph.Graph;
import flgl.graph.Node;
import flgl.util.DPoint3;
import flgl.util.Matrix44;

/**
 * A graph laid out on a drawing plane: its nodes, its edges as lines between them, the selected nodes, and the scale
 * it is drawn at. Its canvas draws it; a click selects the node under the mouse (with Shift, adds it).
 */
public class Layout extends ScaleElement {
   private final Graph graph = new Graph();
   /**
    * Insertion order is kept, so getSelectedNodes lists nodes in the order they were selected;
    * selecting a node twice has no effect.
    */
   private final Set<Node> selected = new LinkedHashSet<>();
   private double scale = 1;
   private final JComponent canvas = new JComponent() {
      @Override
      protected void paintComponent(Graphics g) {
         draw((Graphics2D) g);
      }

      @Override
      public Dimension getPreferredSize() {
         // The 100-pixel minimum grows to the furthest node edge plus 20; e.g. at scale 2, a node
         // with x 100 and width 40 gives (100+40)*2+20 = 300.
         double width = 100;
         double height = 100;
         for (Node node : graph.getNodes()) {
            width = Math.max(width, (node.getX() + node.getWidth()) * scale + 20);
            height = Math.max(height, (node.getY() + node.getHeight()) * scale + 20);
         }
         return new Dimension((int) width, (int) height);
      }
   };

   public Layout() {
      canvas.addMouseListener(new MouseAdapter() {
         @Override
         public void mousePressed(MouseEvent e) {
            // Without Shift a press replaces the selection, and a press on empty space clears it.
            if (!e.isShiftDown()) {
               unselectItems();
            }
            for (Node node : graph.getNodes()) {
               // The node's x and y are its centre here; e.g. at scale 2 a click at (210,100) is
               // (105,50) on the plane and hits a node at (100,50) sized 20 by 10. Every node
               // under the point is selected, not only one.
               if (Math.abs(e.getX() / scale - node.getX()) <= node.getWidth() / 2
                     && Math.abs(e.getY() / scale - node.getY()) <= node.getHeight() / 2) {
                  setNodeSelected(node, true);
               }
            }
         }
      });
   }

   public Graph getGraph() {
      return graph;
   }

   public JComponent getCanvas() {
      return canvas;
   }

   public void addNode(Node node) {
      graph.addNode(node);
      // A new node can enlarge the preferred size, so layout is redone; addEdge only repaints, as
      // edges do not count toward the size.
      canvas.revalidate();
      canvas.repaint();
   }

   public void addEdge(Edge edge) {
      graph.addEdge(edge);
      canvas.repaint();
   }

   public Node[] getSelectedNodes() {
      // A fresh array is returned, so changing it leaves the selection as it is.
      return selected.toArray(new Node[0]);
   }

   public boolean isSelected(Node node) {
      return selected.contains(node);
   }

   public void setNodeSelected(Node node, boolean on) {
      if (on) {
         selected.add(node);
      } else {
         selected.remove(node);
      }
      canvas.repaint();
   }

   public void unselectItems() {
      selected.clear();
      canvas.repaint();
   }

   /** The scale the graph is drawn at in the projection; the layout's own when there is none. */
   public double getScale(Matrix44 projection) {
      // Only the projection's horizontal scale is read.
      return projection == null ? scale : projection.scaleX;
   }

   @Override
   public void setScale(double scale) {
      this.scale = scale;
      // The preferred size depends on the scale, so layout is redone before repainting.
      canvas.revalidate();
      canvas.repaint();
   }

   private void draw(Graphics2D g) {
      // With no translation, a screen point is the plane point times the scale.
      Matrix44 projection = new Matrix44(scale, scale, 0, 0);
      // Falls back to the canvas foreground when nodes have no default colour.
      g.setColor(Node.getDefaultColor() != null ? Node.getDefaultColor() : canvas.getForeground());
      // Edges are drawn before nodes so nodes cover their ends; each edge is a polyline from the
      // tail's position through every bend to the head's.
      for (Iterator<Edge> edges = graph.getEdges(); edges.hasNext();) {
         Edge edge = edges.next();
         DPoint3 from = new DPoint3(edge.getTail().getX(), edge.getTail().getY(), 0, projection);
         for (DPoint3 bend : edge.getBends()) {
            DPoint3 to = new DPoint3(bend.x, bend.y, bend.z, projection);
            g.drawLine((int) from.x, (int) from.y, (int) to.x, (int) to.y);
            from = to;
         }
         DPoint3 to = new DPoint3(edge.getHead().getX(), edge.getHead().getY(), 0, projection);
         g.drawLine((int) from.x, (int) from.y, (int) to.x, (int) to.y);
      }
      for (Node node : graph.getNodes()) {
         if (node.isVisible()) {
            node.draw(g, projection, DrawingMode.FULL);
            if (isSelected(node)) {
               // The frame is the node's box in pixels grown by 2 on each side; e.g. at scale 1 a
               // node at (100,50) sized 20 by 10 gets the rectangle (88,43) sized 24 by 14.
               g.drawRect((int) ((node.getX() - node.getWidth() / 2) * scale) - 2,
                     (int) ((node.getY() - node.getHeight() / 2) * scale) - 2, (int) (node.getWidth() * scale) + 4,
                     (int) (node.getHeight() * scale) + 4);
            }
         }
      }
   }
}
