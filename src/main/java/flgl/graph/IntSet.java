package flgl.graph;

import java.util.TreeSet;

/** A set of non-negative numbers, walked in order with first, next and searchNext (-1: no more). */
public class IntSet {
   private final TreeSet<Integer> elements;
   private int cursor = -1;

   public IntSet() {
      elements = new TreeSet<>();
   }

   public IntSet(IntSet other) {
      elements = new TreeSet<>(other.elements);
   }

   public void includeElement(int element) {
      elements.add(element);
   }

   public void removeElement(int element) {
      elements.remove(element);
   }

   public boolean isElement(int element) {
      return elements.contains(element);
   }

   public int numberOfElements() {
      return elements.size();
   }

   /** The smallest element, from which next goes on. */
   public int first() {
      return move(elements.isEmpty() ? null : elements.first());
   }

   /** The element after the last one given. */
   public int next() {
      return move(cursor < 0 ? null : elements.higher(cursor));
   }

   /** The smallest element not below the number, from which next goes on. */
   public int searchNext(int from) {
      return move(elements.ceiling(from));
   }

   private int move(Integer element) {
      cursor = element == null ? -1 : element;
      return cursor;
   }
}
