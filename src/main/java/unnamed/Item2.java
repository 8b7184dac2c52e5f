package unnamed;

/** An item that a session's list can hold. */
public interface Item2 {
}
