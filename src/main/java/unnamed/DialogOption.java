package unnamed;

/** Options of a message box. */
public enum DialogOption {
   WANTS_INPUT,
   ADD_DONT_SHOW_AGAIN_CHECK
}
