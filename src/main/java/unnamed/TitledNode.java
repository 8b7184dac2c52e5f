package unnamed;

/** A leaf of a type tree that holds a text value. */
public class TitledNode extends TypeNode {
   public String title;
}
