package unnamed;

/** What the debugger does when an invoked method throws: report it and stay (safe), or stop in it. */
public enum ErrorMode {
   SAFE("Report the exception"), STOP("Stop where it is thrown");

   private final String label;

   ErrorMode(String label) {
      this.label = label;
   }

   public String getLabel() {
      return label;
   }
}
