package unnamed;

/** The type of a project or file. */
public class FileFormat {
}
