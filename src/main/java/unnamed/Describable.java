package unnamed;

/** Something that can describe itself as text; its label is the same text. Implementers give one of the two. */
public interface Describable {
   default String describe() {
      return getLabel();
   }

   default String getLabel() {
      return describe();
   }
}
