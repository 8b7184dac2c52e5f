package flgl.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A key-value pair of a GML (Graph Modelling Language) description; its value is an int (type 0), a double (1), a
 * string (2) or a list of pairs (3). In a list, values are read and set by key and type; sub-lists are walked with
 * getGMLSubObject and getNextGMLSubObject.
 */
public class GMLObject {
   public static final int INT = 0;
   public static final int DOUBLE = 1;
   public static final int STRING = 2;
   public static final int LIST = 3;
   private final String key;
   private final int type;
   private Object value;
   private final List<GMLObject> list = new ArrayList<>();
   /** Where the last getGMLSubObject search stopped: its key, type and position. */
   private String searchKey;
   private int searchType;
   private int searchIndex = -1;

   /** A list (type 3) of the key, or a value: the number (type 0 or 1) or the string the key reads as. */
   public GMLObject(String key, int type) {
      this(key, type, type == INT ? (Object) Integer.valueOf(key) : type == DOUBLE ? (Object) Double.valueOf(key)
            : type == STRING ? key : null);
   }

   private GMLObject(String key, int type, Object value) {
      this.key = key;
      this.type = type;
      this.value = value;
   }

   /** The pair's own value: an Integer, Double or String, or null for a list. */
   public Object getValue() {
      return value;
   }

   /** The value of the first pair of the key and type in the list, or null. */
   public Object getValue(String key, int type) {
      GMLObject pair = find(key, type, 0);
      return pair == null ? null : pair.type == LIST ? pair : pair.value;
   }

   public void setValue(String key, int type, int value) {
      set(key, type, value);
   }

   public void setValue(String key, int type, double value) {
      set(key, type, value);
   }

   public void setValue(String key, int type, String value) {
      set(key, type, value);
   }

   private void set(String key, int type, Object value) {
      GMLObject pair = find(key, type, 0);
      if (pair == null) {
         list.add(new GMLObject(key, type, value));
      } else {
         pair.value = value;
      }
   }

   public void addObjectToEnd(GMLObject pair) {
      list.add(pair);
   }

   /** The first list of the key and type; create makes it when there is none. */
   public GMLObject getGMLSubObject(String key, int type, boolean create) {
      searchKey = key;
      searchType = type;
      GMLObject pair = find(key, type, 0);
      if (pair == null && create) {
         pair = new GMLObject(key, type);
         list.add(pair);
      }
      searchIndex = list.indexOf(pair);
      return pair;
   }

   /** The next pair of the last getGMLSubObject's key and type, or null. */
   public GMLObject getNextGMLSubObject() {
      GMLObject pair = searchIndex < 0 ? null : find(searchKey, searchType, searchIndex + 1);
      searchIndex = pair == null ? -1 : list.indexOf(pair);
      return pair;
   }

   private GMLObject find(String key, int type, int from) {
      for (int i = from; i < list.size(); i++) {
         GMLObject pair = list.get(i);
         if (pair.key.equals(key) && pair.type == type) {
            return pair;
         }
      }
      return null;
   }
}
