package unnamed;

/** What a run does at an entry it meets: unfold it, stop there, or skip it. */
public enum EntryAction {
   UNFOLD, STOP, SKIP
}
