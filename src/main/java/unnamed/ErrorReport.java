package unnamed;

/** A report of an error: what went wrong, where, and under which Java. */
public class ErrorReport {
   private final String text;

   ErrorReport(String text) {
      this.text = text;
   }

   @Override
   public String toString() {
      return text;
   }
}
