package unnamed;

/** A window whose menus and keys step the current position (see GlobalUpAction): the main window. */
public interface MenuHolder {
}
