package unnamed;

import java.util.List;

/** A node of a tree of named values: its named entries, its child nodes and its type's name; none by default. */
public class BaseNode {
   public List<Field2> getEntries() {
      return null;
   }

   public List<BaseNode> getChildNodes() {
      return null;
   }

   public String getTypeName() {
      return null;
   }
}
