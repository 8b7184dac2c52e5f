package solsavo.viewer.presentation;

import java.util.List;

import solsavo.viewer.ViewerCreateData;

import unnamed.StructureEntry;

/**
 * The structure types a structure spec names for a class (array, list, hash table, binary tree): the expressions the
 * views evaluate on its values. Lists of expressions are given separated by ';'.
 */
public class GenericLinkedView {
   /**
    * The view of the entry's first structure type that has one: arrays, lists and hash tables (the binary tree type
    * has none), named by the entry's class; null when none has a view.
    */
   public static PresentationView<PresentationView.Settings> createViewer(ViewerCreateData data, StructureEntry entry) {
      for (Object type : entry.fields) {
         if (type instanceof ArrayStructureType) {
            return new ExpressionArrayView(data, (ArrayStructureType) type, entry.name, List.of());
         } else if (type instanceof ListStructureType) {
            return new ExpressionLinkedView(data, (ListStructureType) type, entry.name, null, List.of());
         } else if (type instanceof HashTableStructureType) {
            return new HashTableView(data, (HashTableStructureType) type, entry.name, null, List.of());
         }
      }
      return null;
   }

   /** Whether the expression is missing: null or "". */
   public static boolean isEmptyExpression(String expression) {
      return expression == null || expression.isEmpty();
   }

   /** Whether the expression has no text: null or only white space. */
   public static boolean isBlankExpression(String expression) {
      return expression == null || expression.trim().isEmpty();
   }

   static String[] split(String expressions) {
      return isBlankExpression(expressions) ? new String[] {""} : expressions.split(";", -1);
   }

   /** An array: its size, each element, whether an element is used, an element's text, and the indexes shown. */
   public static class ArrayStructureType {
      public final String sizeExpression;
      public final String elementExpression;
      public final String elementUsedExpression;
      public final String elementTextExpression;
      public String indexExpressions;
      public final String[] wrappers;

      public ArrayStructureType(String sizeExpression, String elementExpression, String elementUsedExpression,
            String elementTextExpression, String indexExpressions, String[] wrappers) {
         this.sizeExpression = sizeExpression;
         this.elementExpression = elementExpression;
         this.elementUsedExpression = elementUsedExpression;
         this.elementTextExpression = elementTextExpression;
         this.indexExpressions = indexExpressions == null ? "" : indexExpressions;
         this.wrappers = wrappers;
      }
   }

   /**
    * A linked list: the link to the next node, the node's values and their texts, the link back, the expression
    * that gives the first node (its wrapper), the tail field, how the ends link ("first" links the first node to the
    * last, "last" the last to the first), and the labels of the values.
    */
   public static class ListStructureType {
      public final String forwardLinkExpression;
      public final String[] valueExpression;
      public final String[] textExpression;
      public final String backwardLinkExpression;
      public final String wrapperExpression;
      public final String tailField;
      public final boolean firstNodeLinksToLast;
      public final boolean lastNodeLinksToFirst;
      public final String[] labels;

      public ListStructureType(String forwardLinkExpression, String valueExpressions, String textExpressions,
            String backwardLinkExpression, String wrapperExpression, String tailField, String endLinks,
            String[] labels) {
         this.forwardLinkExpression = forwardLinkExpression;
         valueExpression = split(valueExpressions);
         textExpression = split(textExpressions);
         this.backwardLinkExpression = backwardLinkExpression;
         this.wrapperExpression = wrapperExpression;
         this.tailField = tailField == null ? "" : tailField;
         firstNodeLinksToLast = endLinks != null && endLinks.contains("first");
         lastNodeLinksToFirst = endLinks != null && endLinks.contains("last");
         this.labels = labels;
      }

      /** The field that holds the first node, when the wrapper expression is a plain field name; else null. */
      public String getWrapperField() {
         return wrapperExpression != null && wrapperExpression.matches("\\w+") ? wrapperExpression : null;
      }
   }

   /**
    * A hash table: its size, each bucket, the first node of a bucket, the next node, the node's values and their
    * texts, the field of the node array, and the wrappers.
    */
   public static class HashTableStructureType {
      public final String sizeExpression;
      public final String elementExpression;
      public final String firstExpression;
      public final String nextExpression;
      public final String[] valueExpression;
      public final String[] textExpression;
      public final String nodeArrayField;
      public final String[] wrappers;

      public HashTableStructureType(String sizeExpression, String elementExpression, String firstExpression,
            String nextExpression, String valueExpressions, String textExpressions, String nodeArrayField,
            String[] wrappers) {
         this.sizeExpression = sizeExpression;
         this.elementExpression = elementExpression;
         this.firstExpression = firstExpression;
         this.nextExpression = nextExpression;
         valueExpression = split(valueExpressions);
         textExpression = split(textExpressions);
         this.nodeArrayField = nodeArrayField;
         this.wrappers = wrappers;
      }
   }

   /** A binary tree: the expressions of its root, children, values and texts, as the spec gives them. */
   public static class BinaryTreeStructureType {
      public final String[] expressions;
      public final String[] wrappers;

      public BinaryTreeStructureType(String root, String left, String right, String parent, String values,
            String texts, String key, String color, String size, String leaf, String wrapper, String[] wrappers) {
         expressions = new String[] {root, left, right, parent, values, texts, key, color, size, leaf, wrapper};
         this.wrappers = wrappers;
      }
   }
}
