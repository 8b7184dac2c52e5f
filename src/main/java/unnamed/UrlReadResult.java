package unnamed;

/** The text read from a URL, or the error. */
public class UrlReadResult {
   public final String text;
   public final boolean isError;

   public UrlReadResult(String textOrError, boolean isError) {
      this.text = textOrError;
      this.isError = isError;
   }
}
