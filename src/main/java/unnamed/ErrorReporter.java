package unnamed;

/** Takes error reports of several lines. */
public interface ErrorReporter {
   void report(String[] lines);
}
