package unnamed;

/** An item a session change names (see SessionChangeEvent). */
public interface ItemInfo {
}
