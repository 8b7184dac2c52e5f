package unnamed;

/** A change of a file. */
public class FileEvent {
}
