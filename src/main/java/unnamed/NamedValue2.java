package unnamed;

/** A named child of a type tree node. */
public class NamedValue2 {
   public String name;
   public TypeNode value;

   public TypeNode getValue() {
      return value;
   }
}
