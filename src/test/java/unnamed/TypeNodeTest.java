/*
 * Checks lookups on a node whose entries are overridden. A child is found by name, a string value
 * comes only from a TitledNode's title, and a missing name or a node with no entries gives null.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

class TypeNodeTest {
   private static NamedValue2 entry(String name, TypeNode value) {
      NamedValue2 entry = new NamedValue2();
      entry.name = name;
      entry.value = value;
      return entry;
   }

   @Test
   void childrenAreFoundByNameAndTextValuesOnlyOnTitledNodes() {
      TitledNode title = new TitledNode();
      title.title = "Main";
      TypeNode plain = new TypeNode();
      // An anonymous subclass supplies the entries, so the lookups are tested without building a
      // real tree.
      TypeNode root = new TypeNode() {
         @Override
         public List<NamedValue2> getEntries() {
            return List.of(entry("name", title), entry("body", plain));
         }
      };
      assertSame(plain, root.getChild("body"));
      assertEquals("Main", root.getStringValue("name"));
      assertNull(root.getStringValue("body"));
      assertNull(root.getStringValue("missing"));
      assertNull(root.getChildNodesNamed("missing"));
      assertNull(new TypeNode().getChild("any"));
   }
}
