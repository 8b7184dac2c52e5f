package flgl.graph;

import java.util.ArrayList;
import java.util.List;

import flgl.util.DPoint3;

/** An edge of a graph: from its tail node to its head node, through its bend points. */
public class Edge {
   private final Node tail;
   private final Node head;
   private final List<DPoint3> bends = new ArrayList<>();

   public Edge(Node tail, Node head, DPoint3[] bends) {
      this.tail = tail;
      this.head = head;
      if (bends != null) {
         for (DPoint3 bend : bends) {
            this.bends.add(new DPoint3(bend.x, bend.y, bend.z));
         }
      }
   }

   public Node getTail() {
      return tail;
   }

   public Node getHead() {
      return head;
   }

   /** The bend points, in order from the tail. */
   public DPoint3[] getBends() {
      return bends.toArray(new DPoint3[0]);
   }

   /** The same edge between other nodes. */
   public Edge copyEdge(Node newTail, Node newHead) {
      return new Edge(newTail, newHead, getBends());
   }

   /** Moves the bend points. */
   public void move(double dx, double dy) {
      for (DPoint3 bend : bends) {
         bend.x += dx;
         bend.y += dy;
      }
   }
}
