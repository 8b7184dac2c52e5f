package solsavo.tool;

/** How a run ended: its exit value, whether it was aborted, whether it reported errors. */
public class PostExecData {
   private final int exitValue;
   private final boolean aborted;
   private final boolean errors;

   public PostExecData(int exitValue, boolean aborted, boolean errors) {
      this.exitValue = exitValue;
      this.aborted = aborted;
      this.errors = errors;
   }

   public int getExitValue() {
      return exitValue;
   }

   public boolean wasAborted() {
      return aborted;
   }

   public boolean hasErrors() {
      return errors;
   }
}
