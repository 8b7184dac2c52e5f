package unnamed;

/** The program's log: messages go to the standard error stream. */
public final class Logger {
   private Logger() {
   }

   public static void log(String message) {
      System.err.println(message);
   }

   /** Prints a message for the user to the standard output (version, usage). */
   public static void print(String message) {
      System.out.println(message);
   }
}
