package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Makes error reports. */
public final class ErrorReportFactory {
   private ErrorReportFactory() {
   }

   /** The report of the error: the title, the product under the Java version, and the error (with its trace). */
   public static ErrorReport create(Throwable error, int major, int minor, int increment, String title,
         String product, boolean withTrace) {
      StringWriter text = new StringWriter();
      PrintWriter out = new PrintWriter(text);
      out.println(title);
      out.println(product + " on Java " + major + "." + minor + "." + increment);
      if (withTrace) {
         error.printStackTrace(out);
      } else {
         out.println(error);
      }
      out.flush();
      return new ErrorReport(text.toString());
   }
}
