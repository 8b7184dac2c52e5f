package unnamed;

/** Something with a label for the user. */
public interface Nameable {
   String getLabel();
}
