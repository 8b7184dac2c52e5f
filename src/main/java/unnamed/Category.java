package unnamed;

/** A group of values that a session shows together. */
public class Category {
}
