package unnamed;

/** The marks a value's icon carries. */
public enum WatchFlag {
   MODIFICATION_WATCHED, ACCESS_WATCHED, MASKED, INACCESSIBLE
}
