package unnamed;

/** The program's log: messages go to the standard error stream. */
public final class Logger {
   private Logger() {
   }

   public static void log(String message) {
      System.err.println(message);
   }
}
