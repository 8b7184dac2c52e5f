package unnamed;

/** The source editor of an open file. */
public class Editor {
}
