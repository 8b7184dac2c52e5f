/*
 * A named type with a list of bound strings; the name starts empty and the list starts null.
 */
package unnamed;

import java.util.List;

public class TypeParameter {
   public String name = "";
   public List<String> bounds;
}
