package unnamed;

/** What file lists are sorted by. */
public enum SortKey {
   NAME, DATE, TYPE, EXTENSION
}
