/*
 * Turns a throwable's whole stack trace, with its causes, into one string by printing it into an
 * in-memory writer.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Stack traces as text. */
public final class StackTraces {
   private StackTraces() {
   }

   public static String format(Throwable throwable) {
      StringWriter out = new StringWriter();
      throwable.printStackTrace(new PrintWriter(out));
      return out.toString();
   }
}
