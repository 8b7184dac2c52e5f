package unnamed;

/** How much of a run's output is shown. */
public enum DetailLevel {
   SUMMARY, FULL
}
