package unnamed;

/** Something that can describe itself as text. */
public interface Describable {
   String describe();
}
