package unnamed;

/** The stream output comes from. */
public enum StreamType implements MessageInfo {
   OUTPUT
}
