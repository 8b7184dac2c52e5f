package unnamed;

/** The tree of names that a session can load. */
public class TreeModel {
}
