package unnamed;

/** Facts shown about a value in the debugger's trees. */
public enum ValueFlag {
   MASKED, INACCESSIBLE, CHANGED, IS_ERROR, IS_WORKBENCH, ACCESS_WATCHED, ACCESS_WATCHED_ALL, MODIFICATION_WATCHED, MODIFICATION_WATCHED_ALL, STATIC
}
