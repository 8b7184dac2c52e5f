package unnamed;

/** Which members the invoke dialog lists: the usual ones, all, those visible in the scope, or one class's. */
public enum ShowMode {
   SHOW_DEFAULT, SHOW_ALL, SHOW_VISIBLE, SHOW_DECLARED_IN
}
