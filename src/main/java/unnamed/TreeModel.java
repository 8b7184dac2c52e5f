package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The tree of names that a session can load, by kind of name. */
public class TreeModel {
   final Map<String, List<String>> names = new HashMap<>();

   /** The names of that kind. */
   public Iterable<String> findItems(String kind) {
      return names.getOrDefault(kind, new ArrayList<>());
   }
}
