package unnamed;

/** How a run's output is shown. */
public enum OutputFormat {
   PLAIN_TEXT, HTML
}
