package unnamed;

/** What a message of a source is: its stream. */
public interface MessageInfo {
}
