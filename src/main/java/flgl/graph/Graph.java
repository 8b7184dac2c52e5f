package flgl.graph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A graph: its nodes, each with its index, and its edges, each also recorded as a child of its tail. */
public class Graph {
   private final List<Node> nodes = new ArrayList<>();
   private final List<Edge> edges = new ArrayList<>();

   public void addNode(Node node) {
      node.setIndex(nodes.size());
      nodes.add(node);
   }

   public void addEdge(Edge edge) {
      edges.add(edge);
      edge.getTail().setChild(nodes.indexOf(edge.getHead()));
   }

   public List<Node> getNodes() {
      return nodes;
   }

   public Iterator<Edge> getEdges() {
      return edges.iterator();
   }
}
