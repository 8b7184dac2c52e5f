package unnamed;

/** The editor a session shows its source in. */
public interface Editor2 {
}
